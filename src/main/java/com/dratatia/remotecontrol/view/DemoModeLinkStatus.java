/*
 * Link status for a LinkView and a screen area, both handed to LinkStatusBase; its message is
 * always the demo-mode icon click string, whatever state the view holds.
 */
package com.dratatia.remotecontrol.view;

import android.graphics.Rect;

import com.dratatia.remotecontrol.R;

final class DemoModeLinkStatus extends LinkStatusBase
{
    public DemoModeLinkStatus(final LinkView linkView,
                              final Rect area)
    {
        super(linkView, area);
        this.linkView = linkView;
    }// DemoModeLinkStatus

    final LinkView linkView;

    @Override
    public final int getStatusResId()
    {
        return R.string.demomode_icon_click;
    }// getStatusResId

}// DemoModeLinkStatus
