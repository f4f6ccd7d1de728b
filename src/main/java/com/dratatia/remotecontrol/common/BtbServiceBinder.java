package com.dratatia.remotecontrol.common;

import android.os.Binder;

/**
 * Local binder handing the bound BtbConnectorService to its client.
 */
final class BtbServiceBinder extends Binder {
    final BtbConnectorService service;

    BtbServiceBinder(BtbConnectorService service) {
        this.service = service;
    }
}
