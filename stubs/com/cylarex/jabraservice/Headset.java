package com.cylarex.jabraservice;

import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.protocol.Command;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bluetooth headset library's Headset and for the device behind it: a streamer
 * (BTB) with two hearing aids. No hardware is reached. It keeps the device's state and changes it
 * on each command packet {command, side, value} it is sent; side is 0 left, 1 right, 2 both.
 */
public final class Headset {
    public static final int OFF = 0;
    public static final int PENDING = 1;
    public static final int CONNECTED = 2;

    /** One hearing aid behind the streamer. */
    public static final class Aid {
        public boolean paired = true;
        public boolean connected = true;
        public boolean muted;
        public int volume;
        public int streamerVolume;
        public int minVolume = -8;
        public int maxVolume = 4;
        /** Streamer links the aid has, bit 0 for link A. */
        public int sasMask = 7;
        /** SAS out of range. */
        public boolean warning;
        /** SAS not found. */
        public boolean error;
    }

    private static final Map<String, Headset> HEADSETS = new HashMap<String, Headset>();

    private final String address;
    public int state = OFF;
    public DeviceModel model = DeviceModel.PALPATINE3;
    public boolean synced = true;
    public boolean phoneBlocking;
    public int program = 1;
    public int programCount = 4;
    /** Names of the standard programs as fitted; null where none was given. */
    public final String[] programNames = new String[4];
    public final Aid[] aids = {new Aid(), new Aid()};

    private Headset(String address) {
        this.address = address;
    }

    /** The one headset object for a device address. */
    public static synchronized Headset forAddress(String address) {
        Headset headset = HEADSETS.get(address);
        if (headset == null) {
            headset = new Headset(address);
            HEADSETS.put(address, headset);
        }
        return headset;
    }

    public String getAddress() {
        return address;
    }

    public void connect() {
        state = CONNECTED;
    }

    public void disconnect() {
        state = OFF;
    }

    /** Packets are ignored while the link is not connected. */
    public void send(byte[] packet) {
        if (state != CONNECTED) {
            return;
        }
        Command command = Command.fromByte(packet[0]);
        for (int i = 0; i < 2; i++) {
            if (packet[1] == i || packet[1] == 2) {
                Aid aid = aids[i];
                int value = Math.max(aid.minVolume, Math.min(aid.maxVolume, packet[2]));
                switch (command) {
                    case MCU_SET_VOLUME:
                        aid.volume = value;
                        break;
                    case MCU_SET_STREAMER_VOLUME:
                        aid.streamerVolume = value;
                        break;
                    case MCU_SET_MUTE:
                        aid.muted = packet[2] != 0;
                        break;
                    case MCU_FACTORY_RESET:
                        aids[i] = new Aid();
                        break;
                    default:
                        break;
                }
            }
        }
        if (command == Command.MCU_SET_PROGRAM && packet[2] >= 1 && packet[2] <= 9) {
            program = packet[2];
        } else if (command == Command.MCU_FACTORY_RESET) {
            program = 1;
        }
    }
}
