package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics library's tracker, under the name the app calls it by. It records the
 * activity starts and stops and the events it is given, and sends nothing anywhere.
 */
public final class p {
    private static p instance;

    /** What the tracker was given, oldest first. */
    public final List<String> hits = new ArrayList<String>();

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** Activity start. */
    public void a(Activity activity) {
        hits.add("start " + activity.getClass().getSimpleName());
    }

    /** Activity stop. */
    public void a() {
        hits.add("stop");
    }

    /** An event. */
    public void a(String category, String action, long value) {
        hits.add(category + "/" + action + "/" + value);
    }
}
