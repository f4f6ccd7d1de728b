/*
 * Turns each status broadcast into a headset built from its address extra and hands it to the
 * connector; the extra key is the one BtbConnectorService.requestStatus puts on these broadcasts.
 */
package com.dratatia.remotecontrol.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylarex.jabraservice.Headset;

/**
 * Passes the headset named by a "com.dratatia.status.event" broadcast to the connector.
 */
final class StatusEventReceiver extends BroadcastReceiver {
    final BtbConnector connector;

    StatusEventReceiver(BtbConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        connector.onHeadsetChanged(Headset.forAddress(intent.getStringExtra("btb.device.address")));
    }
}
