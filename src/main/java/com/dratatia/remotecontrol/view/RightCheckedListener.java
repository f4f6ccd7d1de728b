package com.dratatia.remotecontrol.view;

import android.widget.CompoundButton;

import com.dratatia.btb.model.BeaconType;

/**
 * Mutes or unmutes the right side when its mute button is toggled.
 */
final class RightCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RCMuteButton button;

    RightCheckedListener(RCMuteButton button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.applyMute(BeaconType.RIGHT, isChecked);
    }
}
