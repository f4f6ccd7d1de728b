package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * Accept button of the terms of use: goes on to the sound or ready step.
 */
final class TermsAcceptListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    TermsAcceptListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.onTermsAccepted(dialogs);
    }
}
