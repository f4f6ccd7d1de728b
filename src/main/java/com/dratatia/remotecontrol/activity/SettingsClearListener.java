/*
 * Wipes the stored program names through PreferenceStore when the dialog button is pressed. It
 * then shows a short confirmation toast and calls back into the owning SettingsActivity so the
 * screen can refresh after the clear.
 */
package com.dratatia.remotecontrol.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dratatia.btb.PreferenceStore;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;

final class SettingsClearListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsClearListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast assumes the application object is a GNApplicationContext; any other Application
        // class would throw ClassCastException here.
        PreferenceStore.clearProgramNames((GNApplicationContext)activity.getApplicationContext());
        Toast.makeText(activity, R.string.settings_cleared, Toast.LENGTH_SHORT).show();
        activity.onSettingsCleared();
    }
}
