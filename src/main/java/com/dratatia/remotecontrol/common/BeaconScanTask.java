package com.dratatia.remotecontrol.common;

import com.dratatia.btb.session.BeaconSession;

import java.util.TimerTask;

/**
 * Lets the demo session send its beacons, once a second.
 */
final class BeaconScanTask extends TimerTask {
    final BeaconSession session;

    BeaconScanTask(BtbConnector connector, BeaconSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        session.requestStatus();
    }
}
