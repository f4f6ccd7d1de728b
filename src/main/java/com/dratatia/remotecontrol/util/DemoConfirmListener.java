package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * OK button of the demo dialog: starts demo mode and completes the flow.
 */
final class DemoConfirmListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    DemoConfirmListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onDemoConfirmed(dialogs);
    }
}
