package com.dratatia.remotecontrol.common;

import java.util.TimerTask;

/**
 * Asks the bound service for the streamer's status, once a second.
 */
final class HeadsetScanTask extends TimerTask {
    final BtbConnector connector;

    HeadsetScanTask(BtbConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void run() {
        if (connector.bound) {
            connector.service.requestStatus();
        }
    }
}
