/*
 * Starts the link screen when the link button is tapped, launching through the activity held by
 * the controller it was built with.
 */
package com.dratatia.remotecontrol.activity2;

import android.content.Intent;
import android.view.View;

import com.dratatia.remotecontrol.activity.LinkActivity;

/**
 * Opens the link screen from the link button.
 */
final class LinkClickListener implements View.OnClickListener {
    final ActivityController controller;

    LinkClickListener(ActivityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read from the controller at each click.
        controller.activity.startActivity(new Intent(controller.activity, LinkActivity.class));
    }
}
