package com.dratatia.remotecontrol.view;

import android.graphics.Rect;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity.LinkState;

final class LinkStatus extends LinkStatusBase
{
    public LinkStatus(final LinkView linkView, final Rect area)
    {
        super(linkView, area);
        this.linkView = linkView;
    }// LinkStatus

    @Override
    public final int getStatusResId()
    {
        // With both sides connected: the both-sides message if both are ERROR, the left one if
        // only the left is, else the right one, even when neither side is ERROR. Otherwise the
        // mono message.
        if (linkView.leftConnected && linkView.rightConnected)
        {
            return (linkView.leftState == LinkState.ERROR
                    && linkView.rightState == LinkState.ERROR) ? R.string.bothlinkstatus_error_b5
                    : (linkView.leftState == LinkState.ERROR) ? R.string.leftlinkstatus_error_b4_left
                            : R.string.rightlinkstatus_error_b4_right;
        }
        else
        {
            return R.string.monolinkstatus_error_m3;
        }
    }// getStatusResId

    final LinkView linkView;
}// LinkStatus
