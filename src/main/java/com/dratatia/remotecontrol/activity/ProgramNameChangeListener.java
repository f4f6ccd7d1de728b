package com.dratatia.remotecontrol.activity;

import android.preference.Preference;

/**
 * Tells the settings screen a program was renamed; returning true lets the preference store the
 * new name under its key.
 */
final class ProgramNameChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    ProgramNameChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.onProgramRenamed();
        return true;
    }
}
