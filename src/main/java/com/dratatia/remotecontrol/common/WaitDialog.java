package com.dratatia.remotecontrol.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog shown while the app waits for the streamer.
 */
public class WaitDialog extends ProgressDialog {
    public WaitDialog(Context context) {
        super(context);
    }
}
