/*
 * Starts the tutorial screen when its settings row is tapped, launching from the settings activity
 * it holds.
 */
package com.dratatia.remotecontrol.activity;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the tutorial from its settings row.
 */
final class TutorialClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    TutorialClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, TutorialActivity.class));
        // Returning true reports the click as handled.
        return true;
    }
}
