/*
 * Forwards each received broadcast, intent untouched, to the volume screen's static handler along
 * with the screen instance it was built with; the context argument goes unused.
 */
package com.dratatia.remotecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each "com.dratatia.event" model broadcast to the volume screen.
 */
final class ModelChangeReceiver extends BroadcastReceiver {
    final VolumeActivity activity;

    ModelChangeReceiver(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VolumeActivity.processModelChangeIntent(activity, intent);
    }
}
