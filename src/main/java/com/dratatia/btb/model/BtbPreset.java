package com.dratatia.btb.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dratatia.btb.PreferenceStore;

/**
 * One of the nine presets: P1 to P4, streamer links A to C (5 to 7), then the two phone modes.
 */
public final class BtbPreset {
    private final Context context;
    private final BtbConnection connection;
    private final int id;
    private final String name;
    private final String originalName;

    public BtbPreset(Context context, BtbConnection connection, int id, String name, String originalName) {
        this.context = context;
        this.connection = connection;
        this.id = id;
        this.name = name;
        this.originalName = originalName;
    }

    public int getId() {
        return id;
    }

    /**
     * Standard programs beyond the device's program count, streamer links that neither side's SAS
     * mask has (bit 0 for A) and the phone modes are hidden.
     */
    public boolean isVisible() {
        if (id > 4) {
            return id < 8 && (((connection.left.sasMask | connection.right.sasMask) >> (id - 5)) & 1) != 0;
        }
        return id <= connection.programCount;
    }

    public boolean isStreaming() {
        return id >= 5 && id <= 7;
    }

    /**
     * A name given in Settings wins over the name the device reported, which wins over the default.
     */
    public String getFriendlyName(BtbConnection btb) {
        String beaconName = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PreferenceStore.programNameFromBeacon(btb, id, BeaconType.BOTH), name);
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PreferenceStore.programNameFromPhoneSettings(btb, id), beaconName);
    }

    public String getOriginalName(BtbConnection btb) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PreferenceStore.programNameFromBeacon(btb, id, BeaconType.BOTH), originalName);
    }

    @Override
    public String toString() {
        return "Preset " + id + (isStreaming() ? " STREAMER" : "");
    }
}
