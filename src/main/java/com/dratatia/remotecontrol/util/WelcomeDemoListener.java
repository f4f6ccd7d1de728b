package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * Demo button of the welcome dialog: goes on to the demo offer.
 */
final class WelcomeDemoListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    WelcomeDemoListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onWelcomeDemo(dialogs);
    }
}
