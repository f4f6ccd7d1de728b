package com.dratatia.remotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.dratatia.btb.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the tests. */
public final class TestSupport {

    public static GNApplicationContext app() {
        return (GNApplicationContext) RuntimeEnvironment.getApplication();
    }

    /** Runs what is posted to the main thread, broadcasts included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An installed app past the first-run flow, sounds off, demo mode on or off, with a fresh session. */
    public static void ready(boolean demo) {
        PreferenceStore.setEntryFlowCompleted(app());
        PreferenceStore.setDemoMode(app(), demo);
        Settings.System.putInt(app().getContentResolver(), "dtmf_tone", 0);
        Settings.System.putInt(app().getContentResolver(), "sound_effects_enabled", 0);
        app().getConnectionManager().prepare();
    }
}
