package com.dratatia.remotecontrol.activity;

import com.dratatia.remotecontrol.view.StateChangeListener;

/**
 * Redraws the tutorial's volume pages after its mute button changed the tutorial session.
 */
final class TutorialMuteListener implements StateChangeListener {
    final TutorialActivity activity;

    TutorialMuteListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged() {
        activity.updateBtb(activity.btbSession);
    }
}
