/*
 * Starts the pairing guide screen when its settings row is tapped, using the settings activity it
 * holds as both the launcher and the intent's context.
 */
package com.dratatia.remotecontrol.activity;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the pairing guide from its settings row.
 */
final class PairingGuideClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    PairingGuideClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, PairingGuideActivity.class));
        // Returning true reports the click as handled.
        return true;
    }
}
