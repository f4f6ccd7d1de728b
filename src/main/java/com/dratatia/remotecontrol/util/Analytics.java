package com.dratatia.remotecontrol.util;

import com.dratatia.remotecontrol.GNApplicationContext;

/**
 * Hands app events to the analytics tracker.
 */
public final class Analytics {
    /**
     * Sends the event unless sent is true, and returns true, so a caller that passes the result
     * back sends an event once.
     */
    public static boolean trackEvent(GNApplicationContext app, String category, String action, long value, boolean sent) {
        if (!sent) {
            com.google.analytics.tracking.android.p.a(app).a(category, action, value);
        }
        return true;
    }
}
