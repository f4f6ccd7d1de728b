package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * Connect button of the welcome dialog: goes on to the important notice.
 */
final class WelcomeConnectListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    WelcomeConnectListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onWelcomeConnect(dialogs);
    }
}
