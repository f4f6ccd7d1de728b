package com.dratatia.btb.model;

/**
 * One hearing aid side of a connection: its link, volume, mute and SAS (streamer audio) state.
 */
public final class BtbSlot {
    private final BtbConnection owner;
    private final BeaconType side;

    boolean connected;
    boolean muted;
    boolean tracking;
    /** Set while a volume changed here has not been sent to the device. */
    boolean volumePending;
    int level;
    int streamerLevel;
    int minVolume = -8;
    int maxVolume = 4;
    int defaultLevel;
    int sasMask;
    /** SAS out of range. */
    boolean warning;
    /** SAS not found. */
    boolean error;
    /** Set by reset and kept while the device still reports the same alert. */
    boolean acknowledged;

    BtbSlot(BtbConnection owner, BeaconType side) {
        this.owner = owner;
        this.side = side;
    }

    public BeaconType getSide() {
        return side;
    }

    /**
     * Synced sides are combined: a volume change on one is applied to both.
     */
    public boolean isCombined() {
        return owner.isSynced();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isDisconnected() {
        return !connected;
    }

    public boolean isMuted() {
        return muted;
    }

    /** Auto phone mode (preset 8) is active during a call. */
    public boolean isInCall() {
        return owner.program == 8;
    }

    public boolean isStreaming() {
        return owner.program >= 5 && owner.program <= 7;
    }

    public boolean isStreamerConnected() {
        return connected && isSasEnabled();
    }

    public boolean isPhoneLinked() {
        return owner.streamerConnected;
    }

    public boolean isPhoneBlocking() {
        return owner.phoneBlocking;
    }

    public int getLevel() {
        return level;
    }

    public int getStreamerLevel() {
        return streamerLevel;
    }

    public int getMinVolume() {
        return minVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    /** The volume can be changed once the device state is known. */
    public boolean isVolumeAdjustable() {
        return !owner.getProgramState().isUnknown();
    }

    public boolean isTracking() {
        return tracking;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void submitVolume() {
        owner.submitVolume();
    }

    public boolean isSasEnabled() {
        return sasMask != 0;
    }

    public boolean hasWarning() {
        return warning;
    }

    public boolean hasError() {
        return error;
    }

    public boolean isWarningAcknowledged() {
        return acknowledged;
    }

    /**
     * Acknowledges the shown SAS alert, so the side can search again without showing it twice.
     */
    public void reset() {
        acknowledged = true;
    }

    public void activate() {
        owner.setConnected(this, true);
    }

    public void deactivate() {
        owner.setConnected(this, false);
    }
}
