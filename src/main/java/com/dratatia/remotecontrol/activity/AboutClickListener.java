/*
 * Click handler for a settings row that starts AboutActivity from the SettingsActivity it was
 * built with.
 */
package com.dratatia.remotecontrol.activity;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the about screen from its settings row.
 */
final class AboutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    AboutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
        // Returning true tells the preference framework the click was handled, so no default
        // handling follows.
        return true;
    }
}
