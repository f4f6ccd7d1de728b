package com.dratatia.remotecontrol.view;

import android.widget.CompoundButton;

import com.dratatia.btb.model.BeaconType;

/**
 * Mutes or unmutes the left side when its mute button is toggled.
 */
final class LeftCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RCMuteButton button;

    LeftCheckedListener(RCMuteButton button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.applyMute(BeaconType.LEFT, isChecked);
    }
}
