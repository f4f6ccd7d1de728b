package com.dratatia.remotecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.btb.model.Side;

/**
 * Raises the device alert for the side named in a "com.dratatia.event" broadcast, then redraws
 * the link state.
 */
final class LinkEventReceiver extends BroadcastReceiver {
    final LinkActivity activity;

    LinkEventReceiver(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Side side = Side.fromByte(intent.getByteExtra("side", Side.UNDEFINED.toByte()));
        LinkActivity.handleDeviceEvent(activity, side);
        activity.onBtbChanged();
    }
}
