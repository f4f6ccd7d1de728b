package com.dratatia.btb;

import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.model.ModeType;

/**
 * The device status that PreferenceStore keeps between runs.
 */
public class LastKnownStatus {
    /** Volume range of one side. */
    public static final class Range {
        public int minVolume;
        public int maxVolume;
    }

    public DeviceModel deviceModel;
    public ModeType pairing;
    public String preferredLanguage;
    public final Range leftRange = new Range();
    public final Range rightRange = new Range();
    public int leftSasMask;
    public int rightSasMask;
}
