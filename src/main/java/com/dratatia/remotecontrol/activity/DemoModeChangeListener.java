package com.dratatia.remotecontrol.activity;

import android.preference.Preference;

import com.dratatia.btb.PreferenceStore;

/**
 * Switches demo mode when its checkbox changes: on swaps in the demo session, off reconnects to
 * the real device.
 */
final class DemoModeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    DemoModeChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            PreferenceStore.enableDemoMode(activity);
            SettingsActivity.onResetFinished(activity);
            activity.onSettingsChanged();
        } else {
            PreferenceStore.setDemoMode(activity, false);
            activity.onDemoModeOff();
        }
        return true;
    }
}
