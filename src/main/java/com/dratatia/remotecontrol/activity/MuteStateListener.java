package com.dratatia.remotecontrol.activity;

import com.dratatia.remotecontrol.view.StateChangeListener;

/**
 * Refreshes the volume pages after a mute change, so muted bars are redrawn.
 */
final class MuteStateListener implements StateChangeListener {
    final VolumeActivity activity;

    MuteStateListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged() {
        activity.volumeAdapter.updateDevice(activity.getSession());
    }
}
