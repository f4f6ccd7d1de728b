package com.dratatia.btb.session;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dratatia.btb.LastKnownStatus;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BeaconType;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.protocol.Command;

/**
 * Session of the real, paired streamer. It starts from the last known status and sends each
 * command to the streamer's headset; the result comes back with the next status update.
 */
public final class HeadsetSession extends BtbConnection {

    public HeadsetSession(Context context) {
        super(context);
        LastKnownStatus status = PreferenceStore.loadLastKnownStatus(this.context);
        if (status != null) {
            restore(status);
        }
        programCount = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("max_programs", 4);
    }

    @Override
    public String getKeyPrefix() {
        return "";
    }

    @Override
    public boolean isDemo() {
        return false;
    }

    /** Nothing is sent before the headset has reported. */
    @Override
    protected void send(Command command, BeaconType side, int value) {
        if (headset != null) {
            headset.send(new byte[] {command.toByte(), (byte) side.ordinal(), (byte) value});
        }
    }
}
