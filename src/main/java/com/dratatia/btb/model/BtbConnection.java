package com.dratatia.btb.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.LastKnownStatus;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.protocol.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The connection to the streamer (BTB) and its two hearing aids. It holds the state and the rules
 * all sessions share; a session decides how commands reach the aids. Every change is announced
 * with a "com.dratatia.event" broadcast carrying the command and side bytes.
 */
public abstract class BtbConnection {
    /** Bits of hasChanged. */
    public static final int DEVICE_CHANGED = 1;
    public static final int PROGRAMS_CHANGED = 2;
    public static final int STREAMING_CHANGED = 4;

    protected final Context context;
    protected final BtbSlot left = new BtbSlot(this, BeaconType.LEFT);
    protected final BtbSlot right = new BtbSlot(this, BeaconType.RIGHT);
    private final List<BtbPreset> presets;

    protected DeviceModel deviceModel = DeviceModel.PALPATINE3;
    protected ModeType mode = ModeType.NONE;
    protected boolean synced = true;
    /** The phone's link to the streamer is up. */
    protected boolean streamerConnected;
    protected boolean pending;
    protected boolean connectionLost;
    protected boolean phoneBlocking;
    /** Active preset id, 0 while unknown. */
    protected int program;
    protected int programCount = 4;
    protected boolean pendingChanges;
    /** What the last update changed, as *_CHANGED bits. */
    protected int changes;
    /** The streamer's headset, once it has reported. */
    protected Headset headset;
    private int previousProgram;

    protected BtbConnection(Context context) {
        this.context = context.getApplicationContext();
        presets = PreferenceStore.buildProgramList(this, this.context);
    }

    /** Prefix of this session's keys in the shared preferences. */
    public abstract String getKeyPrefix();

    public abstract boolean isDemo();

    /**
     * Sends a command for one side, or both, to the hearing aids.
     */
    protected abstract void send(Command command, BeaconType side, int value);

    /**
     * Takes the state the streamer reports. While the phone is not linked to it, the hearing aids
     * count as disconnected and the last known pairing is kept. A level being dragged or not yet
     * submitted keeps its local value. Sent changes are confirmed with CONFIRM_COMMAND.
     */
    public final void update(Headset headset) {
        this.headset = headset;
        DeviceModel oldModel = deviceModel;
        ModeType oldMode = mode;
        int oldProgram = program;
        int oldCount = programCount;
        boolean oldStreaming = isStreamingAvailable();
        streamerConnected = headset.state == Headset.CONNECTED;
        pending = headset.state == Headset.PENDING;
        if (streamerConnected) {
            connectionLost = false;
            deviceModel = headset.model;
            synced = headset.synced;
            phoneBlocking = headset.phoneBlocking;
            Headset.Aid l = headset.aids[0];
            Headset.Aid r = headset.aids[1];
            mode = l.paired ? (r.paired ? ModeType.BOTH : ModeType.LEFT) : (r.paired ? ModeType.RIGHT : ModeType.NONE);
            copy(left, l);
            copy(right, r);
            program = headset.program;
            programCount = headset.programCount;
            if (programCount != oldCount) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(getKeyPrefix() + "max_programs", programCount).commit();
            }
            boolean namesChanged = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            for (int i = 0; i < headset.programNames.length; i++) {
                String key = PreferenceStore.programNameFromBeacon(this, i + 1, BeaconType.BOTH);
                if (headset.programNames[i] != null && !headset.programNames[i].equals(prefs.getString(key, null))) {
                    prefs.edit().putString(key, headset.programNames[i]).commit();
                    namesChanged = true;
                }
            }
            if (namesChanged) {
                sendEvent(Command.PROGRAM_NAME_COMPLETE, Side.UNDEFINED);
            }
        } else {
            left.connected = false;
            right.connected = false;
        }
        changes = (deviceModel != oldModel || mode != oldMode ? DEVICE_CHANGED : 0)
                | (program != oldProgram || programCount != oldCount ? PROGRAMS_CHANGED : 0)
                | (oldStreaming != isStreamingAvailable() ? STREAMING_CHANGED : 0);
        if (mode != oldMode) {
            sendEvent(Command.GET_PAIRING_INFORMATION, Side.UNDEFINED);
        }
        if (pendingChanges) {
            pendingChanges = false;
            sendEvent(Command.CONFIRM_COMMAND, BeaconType.BOTH);
        }
    }

    private boolean isStreamingAvailable() {
        return left.isStreaming() || left.isSasEnabled() || right.isSasEnabled();
    }

    private static void copy(BtbSlot slot, Headset.Aid aid) {
        slot.connected = aid.paired && aid.connected;
        slot.muted = aid.muted;
        if (!slot.tracking && !slot.volumePending) {
            slot.level = aid.volume;
            slot.streamerLevel = aid.streamerVolume;
        }
        slot.minVolume = aid.minVolume;
        slot.maxVolume = aid.maxVolume;
        slot.sasMask = aid.sasMask;
        slot.acknowledged = slot.acknowledged && (aid.warning || aid.error);
        slot.warning = aid.warning;
        slot.error = aid.error;
    }

    /** Takes the model, pairing, volume ranges and SAS masks of a saved status. */
    protected final void restore(LastKnownStatus status) {
        deviceModel = status.deviceModel;
        mode = status.pairing;
        left.minVolume = status.leftRange.minVolume;
        left.maxVolume = status.leftRange.maxVolume;
        right.minVolume = status.rightRange.minVolume;
        right.maxVolume = status.rightRange.maxVolume;
        left.sasMask = status.leftSasMask;
        right.sasMask = status.rightSasMask;
    }

    protected final void activateBoth() {
        left.connected = true;
        right.connected = true;
    }

    /** Announces a beacon for each paired side, so listeners refresh from the current state. */
    public void requestStatus() {
        if (mode != ModeType.RIGHT && mode != ModeType.NONE) {
            sendEvent(Command.MCU_GET_BEACON, Side.LEFT);
        }
        if (mode != ModeType.LEFT && mode != ModeType.NONE) {
            sendEvent(Command.MCU_GET_BEACON, Side.RIGHT);
        }
    }

    protected final void sendEvent(Command command, Side side) {
        context.sendBroadcast(new Intent("com.dratatia.event").putExtra("command", command.toByte()).putExtra("side", side.toByte()));
    }

    protected final void sendEvent(Command command, BeaconType side) {
        if (side != BeaconType.RIGHT) {
            sendEvent(command, Side.LEFT);
        }
        if (side != BeaconType.LEFT) {
            sendEvent(command, Side.RIGHT);
        }
    }

    /** Drops the hearing aids and marks the connection lost. */
    public void release() {
        streamerConnected = false;
        pending = false;
        left.connected = false;
        right.connected = false;
        mode = ModeType.NONE;
        connectionLost = true;
    }

    public final void resetDevice() {
        send(Command.MCU_FACTORY_RESET, BeaconType.BOTH, 0);
    }

    final void setConnected(BtbSlot slot, boolean connected) {
        slot.connected = connected;
        sendEvent(Command.MCU_GET_BEACON, slot.getSide());
    }

    public final DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public final ModeType getMode() {
        return mode;
    }

    public final BtbSlot getLeft() {
        return left;
    }

    public final BtbSlot getRight() {
        return right;
    }

    /** Null for UNDEFINED. */
    public final BtbSlot getHearingAid(Side side) {
        return side == Side.LEFT ? left : side == Side.RIGHT ? right : null;
    }

    /** The phone is connected to the streamer. */
    public final boolean isConnected() {
        return streamerConnected;
    }

    public final boolean isHearingAidsActive() {
        return left.connected || right.connected;
    }

    public final boolean isConnectionLost() {
        return connectionLost;
    }

    /** The streamer cannot be reached at all. */
    public final boolean hasNoSlots() {
        return !streamerConnected && !pending;
    }

    /** The streamer is connected and has hearing aids paired. */
    public final boolean hasSlots() {
        return streamerConnected && mode != ModeType.NONE;
    }

    public final boolean isPairedBoth() {
        return mode == ModeType.BOTH;
    }

    public final boolean isPending() {
        return pending;
    }

    /** Whether the last update changed what a *_CHANGED bit names. */
    public final boolean hasChanged(int what) {
        return (changes & what) != 0;
    }

    /** A connected streamer searches for a hearing aid it lost. */
    public final boolean isSearchEnabled() {
        return streamerConnected && !isDemo();
    }

    public final boolean isWarningsEnabled() {
        return streamerConnected;
    }

    public final boolean isPageIndicatorHidden() {
        return !streamerConnected || mode != ModeType.BOTH;
    }

    public final boolean isSynced() {
        return synced;
    }

    public final boolean isMuteAvailable() {
        return deviceModel == DeviceModel.PALPATINE3;
    }

    public final boolean hasPendingChanges() {
        return pendingChanges;
    }

    /** Views are not refreshed while a volume is being dragged. */
    public final boolean isUpdating() {
        return left.tracking || right.tracking;
    }

    public final void setMute(BeaconType side, boolean muted) {
        for (BtbSlot slot : slots(side)) {
            slot.muted = muted;
        }
        pendingChanges = true;
        send(Command.MCU_SET_MUTE, side, muted ? 1 : 0);
    }

    /**
     * Sets the level of the given side, or both, kept inside each side's range. It is sent to the
     * device when the slot submits it.
     */
    public final void setVolume(boolean streamer, int level, boolean fromTouch, BeaconType side, BtbSlot slot) {
        for (BtbSlot s : slots(side)) {
            int l = Math.max(s.minVolume, Math.min(s.maxVolume, level));
            if (streamer) {
                s.streamerLevel = l;
            } else {
                s.level = l;
            }
            s.volumePending = true;
        }
        pendingChanges = true;
    }

    final void submitVolume() {
        for (BtbSlot s : slots(BeaconType.BOTH)) {
            if (s.volumePending) {
                s.volumePending = false;
                send(Command.MCU_SET_VOLUME, s.getSide(), s.level);
                send(Command.MCU_SET_STREAMER_VOLUME, s.getSide(), s.streamerLevel);
            }
        }
    }

    private List<BtbSlot> slots(BeaconType side) {
        List<BtbSlot> result = new ArrayList<BtbSlot>();
        if (side != BeaconType.RIGHT) {
            result.add(left);
        }
        if (side != BeaconType.LEFT) {
            result.add(right);
        }
        return result;
    }

    public final List<BtbPreset> getPresets() {
        return presets;
    }

    public final boolean hasPrograms() {
        return programCount > 0;
    }

    public final ProgramState getProgramState() {
        return program == 0 ? ProgramState.UNKNOWN : program >= 8 ? ProgramState.PHONE : ProgramState.NORMAL;
    }

    public final boolean canChangeProgram() {
        return getProgramState() == ProgramState.NORMAL;
    }

    public final String getProgramName() {
        return program == 0 ? "" : presets.get(program - 1).getFriendlyName(this);
    }

    /** The visible presets, the active one selected. */
    public final List<ProgramItem> getPrograms() {
        List<ProgramItem> result = new ArrayList<ProgramItem>();
        for (BtbPreset p : presets) {
            if (p.isVisible()) {
                result.add(new ProgramItem(p, p.getFriendlyName(this), p.getId() == program));
            }
        }
        return result;
    }

    public final void setProgram(BtbPreset preset) {
        previousProgram = program;
        program = preset.getId();
        pendingChanges = true;
        send(Command.MCU_SET_PROGRAM, BeaconType.BOTH, program);
    }

    /** Goes back to the program that was active before the last change. */
    public final void toggleProgram() {
        if (previousProgram != 0) {
            setProgram(presets.get(previousProgram - 1));
        }
    }

    public final LastKnownStatus getStatus() {
        LastKnownStatus status = new LastKnownStatus();
        status.deviceModel = deviceModel;
        status.pairing = mode;
        status.preferredLanguage = Locale.getDefault().getLanguage();
        status.leftRange.minVolume = left.minVolume;
        status.leftRange.maxVolume = left.maxVolume;
        status.rightRange.minVolume = right.minVolume;
        status.rightRange.maxVolume = right.maxVolume;
        status.leftSasMask = left.sasMask;
        status.rightSasMask = right.sasMask;
        return status;
    }
}
