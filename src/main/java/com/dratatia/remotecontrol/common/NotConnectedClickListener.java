package com.dratatia.remotecontrol.common;

import android.content.DialogInterface;

/**
 * Buttons of the not-connected dialog: reconnect, or cancel, which only closes it.
 */
final class NotConnectedClickListener implements DialogInterface.OnClickListener {
    final BtbConnector connector;

    NotConnectedClickListener(BtbConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            connector.onReconnect();
        }
    }
}
