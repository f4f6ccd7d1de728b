package com.dratatia.remotecontrol.common;

import android.content.DialogInterface;

/**
 * Buttons of the zero and multiple paired devices dialogs: Bluetooth settings, or demo mode.
 */
final class MultiplePairedClickListener implements DialogInterface.OnClickListener {
    final BTBConnectionActivity activity;

    MultiplePairedClickListener(BTBConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            BTBConnectionActivity.openBluetoothSettings(activity);
        } else {
            activity.startDemoMode();
        }
    }
}
