package com.dratatia.remotecontrol.view;

import android.graphics.Rect;

/**
 * A touch area of the link view and the status message it shows.
 */
abstract class LinkStatusBase {
    final Rect area;

    LinkStatusBase(LinkView linkView, Rect area) {
        this.area = area;
    }

    boolean contains(int x, int y) {
        return area.contains(x, y);
    }

    public abstract int getStatusResId();
}
