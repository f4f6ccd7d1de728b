package com.dratatia.remotecontrol;

import com.dratatia.btb.DemoMode;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.session.BeaconSession;
import com.dratatia.btb.session.HeadsetSession;

/**
 * Holds the app's one connection: the demo session in demo mode, else the real streamer's.
 */
public final class AppServices {
    private final GNApplicationContext app;
    private BtbConnection connection;

    AppServices(GNApplicationContext app) {
        this.app = app;
        prepare();
    }

    public BtbConnection getConnection() {
        return connection;
    }

    public void setConnection(BtbConnection connection) {
        this.connection = connection;
    }

    /** Builds a fresh session for the current demo mode. */
    public void prepare() {
        connection = (PreferenceStore.isDemoMode(app) == DemoMode.ENABLED) ? BeaconSession.create(app) : new HeadsetSession(app);
    }

    public void release() {
        connection.release();
    }

    /** Keeps the pairing of the connection that is about to be released. */
    public void onPaired() {
        PreferenceStore.saveLastKnownStatus(app, connection.getStatus());
    }
}
