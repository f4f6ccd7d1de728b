package com.dratatia.remotecontrol.util;

import android.content.DialogInterface;

/**
 * OK button of the sounds dialog: turns off dial pad tones and touch sounds, then goes on to
 * the ready step.
 */
final class SoundsConfirmListener implements DialogInterface.OnClickListener {
    final WelcomeDialogs dialogs;

    SoundsConfirmListener(WelcomeDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelcomeDialogs.disableSounds(dialogs);
        WelcomeDialogs.onSoundsConfirmed(dialogs);
    }
}
