package com.dratatia.remotecontrol.view;

import android.widget.CompoundButton;

import com.dratatia.btb.model.BeaconType;

/**
 * Mutes or unmutes both sides when the combined mute button is toggled.
 */
final class CombiCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RCMuteButton button;

    CombiCheckedListener(RCMuteButton button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.applyMute(BeaconType.BOTH, isChecked);
    }
}
