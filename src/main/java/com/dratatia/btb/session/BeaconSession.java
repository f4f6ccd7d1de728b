package com.dratatia.btb.session;

import android.content.Context;

import com.dratatia.btb.LastKnownStatus;
import com.dratatia.btb.model.BeaconType;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.model.ModeType;
import com.dratatia.btb.protocol.Command;

/**
 * Demo session: it simulates a streamer with two PALPATINE3 hearing aids, both paired and
 * connected, in program P1. Each command is applied at once and confirmed with a broadcast.
 */
public final class BeaconSession extends BtbConnection {
    private static BeaconSession instance;

    private BeaconSession(Context context) {
        super(context);
        LastKnownStatus status = new LastKnownStatus();
        status.deviceModel = DeviceModel.PALPATINE3;
        status.pairing = ModeType.BOTH;
        status.leftRange.minVolume = -8;
        status.leftRange.maxVolume = 4;
        status.rightRange.minVolume = -8;
        status.rightRange.maxVolume = 4;
        status.leftSasMask = 7;
        status.rightSasMask = 7;
        restore(status);
        streamerConnected = true;
        program = 1;
        activateBoth();
    }

    public static BeaconSession create(Context context) {
        return new BeaconSession(context);
    }

    /** The tutorial's own demo session, apart from the app's connection. */
    public static synchronized BeaconSession getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    @Override
    public String getKeyPrefix() {
        return "demo_";
    }

    @Override
    public boolean isDemo() {
        return true;
    }

    @Override
    protected void send(Command command, BeaconType side, int value) {
        pendingChanges = false;
        sendEvent(Command.CONFIRM_COMMAND, side);
    }
}
