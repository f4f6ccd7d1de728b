package com.dratatia.remotecontrol.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound service to its connector and marks it bound.
 */
final class BtbServiceConnection implements ServiceConnection {
    final BtbConnector connector;

    BtbServiceConnection(BtbConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        connector.service = ((BtbServiceBinder) binder).service;
        BtbConnector.markBound(connector);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only unbindBtbService clears bound.
    }
}
