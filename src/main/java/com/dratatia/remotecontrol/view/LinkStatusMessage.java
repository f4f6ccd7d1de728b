/*
 * Picks the string resource for a stream link error message from the stream flags and states held
 * on the shared LinkView.
 */
package com.dratatia.remotecontrol.view;

import android.graphics.Rect;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity.LinkState;

final class LinkStatusMessage extends LinkStatusBase
{
	final LinkView linkView;
	
	public LinkStatusMessage(final LinkView aLinkView, final Rect aTextRect)
    {
	    super(aLinkView, aTextRect);
	    linkView = aLinkView;
    }
	
	/**
	 * With both streams connected, ERROR on both sides gives the both-sides message, ERROR on the
	 * left gives the left message, and any other case gives the right message. If either stream is
	 * not connected, the mono message is used. The left state is read through linkState, and the
	 * right state from the rightStreamState field.
	 */
	@Override
	public final int getStatusResId()
	{
		if (linkView.leftStreamConnected && linkView.rightStreamConnected)
		{
			if (linkView.linkState.getLeftStreamState() == LinkState.ERROR && linkView.rightStreamState == LinkState.ERROR)
			{
				return R.string.streamerbothlinkstatus_error_b3;
			}
			return linkView.linkState.getLeftStreamState() == LinkState.ERROR ? R.string.streamerleftlinkstatus_error_b2_left
					: R.string.streamerrightlinkstatus_error_b2_right;
		}
		return R.string.streamermonolinkstatus_error_m2;
	}
}
