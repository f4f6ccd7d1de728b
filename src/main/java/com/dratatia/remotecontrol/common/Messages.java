package com.dratatia.remotecontrol.common;

import android.content.Context;
import android.widget.Toast;

import com.dratatia.remotecontrol.util.BrandResources;

/**
 * Shows one hearing aid message at a time as a long toast.
 */
public final class Messages {
    private static Toast current;

    /** Replaces the message showing, if any. */
    static void show(Context context, int resId) {
        dismiss();
        current = Toast.makeText(context, BrandResources.getLocalizedString(context.getResources(), resId), Toast.LENGTH_LONG);
        current.show();
    }

    public static void dismiss() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
