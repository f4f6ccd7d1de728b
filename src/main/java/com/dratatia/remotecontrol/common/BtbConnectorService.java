package com.dratatia.remotecontrol.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cylarex.jabraservice.Headset;

/**
 * Keeps the link to the streamer named by the "btb.device.address" extra, and broadcasts its
 * status as "com.dratatia.status.event".
 */
public class BtbConnectorService extends Service {
    private final IBinder binder = new BtbServiceBinder(this);
    private Headset headset;

    private void open(Intent intent) {
        if (headset == null) {
            headset = Headset.forAddress(intent.getStringExtra("btb.device.address"));
            headset.connect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        open(intent);
        requestStatus();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        open(intent);
        return binder;
    }

    void requestStatus() {
        sendBroadcast(new Intent("com.dratatia.status.event").putExtra("btb.device.address", headset.getAddress()));
    }

    /** Drops the link to the streamer. */
    void disconnect() {
        headset.disconnect();
        requestStatus();
    }
}
