package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * OK button of the ready dialog: saves the accepted terms and completes the flow.
 */
final class ReadyConfirmListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    ReadyConfirmListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onReadyConfirmed(dialogs);
    }
}
