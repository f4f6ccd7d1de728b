package com.dratatia.remotecontrol.activity;

import android.preference.Preference;

/**
 * Asks for confirmation before the stored program names are cleared.
 */
final class ClearSettingsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    ClearSettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.clearSettingsDialog.show();
        return true;
    }
}
