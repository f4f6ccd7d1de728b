package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * OK button of the important notice: goes on to the terms of use.
 */
final class NoticeConfirmListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    NoticeConfirmListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onNoticeConfirmed(dialogs);
    }
}
