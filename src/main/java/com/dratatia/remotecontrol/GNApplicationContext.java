package com.dratatia.remotecontrol;

import android.app.Application;

import com.dratatia.btb.PreferenceStore;

/**
 * The application: it owns the connection and the pending factory reset.
 */
public class GNApplicationContext extends Application {
    private AppServices services;
    private boolean resetPending;

    @Override
    public void onCreate() {
        super.onCreate();
        services = new AppServices(this);
    }

    public AppServices getConnectionManager() {
        return services;
    }

    public boolean isHearingAidConnected() {
        return services.getConnection().isHearingAidsActive();
    }

    public boolean isResetPending() {
        return resetPending;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    /** Only a real streamer can be reset. */
    public boolean canReset() {
        return !services.getConnection().isDemo();
    }

    /** Clears the stored program names and sends the factory reset to the streamer. */
    public void prepareReset() {
        PreferenceStore.clearProgramNames(this);
        services.getConnection().resetDevice();
    }

    public boolean isConnecting() {
        return services.getConnection().isPending();
    }

    public boolean isReconnecting() {
        return services.getConnection().isConnectionLost();
    }
}
