package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * Decline button of the terms of use: goes back to the demo offer.
 */
final class TermsDeclineListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    TermsDeclineListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onTermsDeclined(dialogs);
    }
}
