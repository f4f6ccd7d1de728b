/*
 * Link status for a LinkView and a screen area, both handed to LinkStatusBase; it keeps the view
 * and always reports the same BTB error string, whatever the link state.
 */
package com.dratatia.remotecontrol.view;

import android.graphics.Rect;

import com.dratatia.remotecontrol.R;

final class BtbLinkStatus extends LinkStatusBase
{
    public BtbLinkStatus(final LinkView linkView, final Rect area)
    {
        super(linkView, area);
        this.linkView = linkView;
    }// BtbLinkStatus

    final LinkView linkView;

    @Override
    public final int getStatusResId()
    {
        return R.string.btblinkstatus_error_b6_and_m4;
    }// getStatusResId

}// BtbLinkStatus
