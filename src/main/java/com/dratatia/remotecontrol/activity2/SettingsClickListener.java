/*
 * Starts the settings screen when the settings button is tapped, launching through the activity
 * held by the controller it was built with.
 */
package com.dratatia.remotecontrol.activity2;

import android.content.Intent;
import android.view.View;

import com.dratatia.remotecontrol.activity.SettingsActivity;

/**
 * Opens the settings screen from the settings button.
 */
final class SettingsClickListener implements View.OnClickListener {
    final ActivityController controller;

    SettingsClickListener(ActivityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read from the controller at each click.
        controller.activity.startActivity(new Intent(controller.activity, SettingsActivity.class));
    }
}
