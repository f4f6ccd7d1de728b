/*
 * Binds one hearing-aid connection to four indicator views in a centered layout: a volume
 * indicator and a SAS indicator for each of the left and right sides. initViews inflates the
 * layout, looks up the four indicators and pairs each left indicator with its right counterpart.
 * refresh and setBtb then pass the connection and the matching side to every indicator, and show
 * or hide each SAS indicator.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.remotecontrol.R;

public class CenterHearingAidView extends HearingAidView {

    private VolumeIndicatorView leftVolumeIndicator;
    private VolumeIndicatorView rightVolumeIndicator;
    private VolumeIndicatorView leftSasIndicator;
    private VolumeIndicatorView rightSasIndicator;

    public CenterHearingAidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CenterHearingAidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initViews() {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // lookups below search inside it.
        View child = this.getInflater().inflate(R.layout.hearingaidview_center, this);
        leftVolumeIndicator = (VolumeIndicatorView) child.findViewById(R.id.leftvolumeindicator);
        leftSasIndicator = (VolumeIndicatorView)child.findViewById(R.id.sasindicatorleft);

        rightVolumeIndicator = (VolumeIndicatorView) child.findViewById(R.id.rightvolumeindicator);
        rightSasIndicator = (VolumeIndicatorView)child.findViewById(R.id.sasindicatorright);

        // Each pairing is set from both sides, so the left and right indicators each hold a
        // reference to the other.
        leftVolumeIndicator.setOppositeView(rightVolumeIndicator);
        rightVolumeIndicator.setOppositeView(leftVolumeIndicator);

        leftSasIndicator.setOppositeView(rightSasIndicator);
        rightSasIndicator.setOppositeView(leftSasIndicator);

    }

    @Override
    public final void refresh(BtbConnection btb) {
        this.setBtb(btb);
    }

    @Override
    public void setBtb(BtbConnection btb) {
        // btb, btb.getLeft() and btb.getRight() must be non-null, because they are dereferenced
        // here before any check.
        leftSasIndicator.setBtbAndHearingAid(btb, btb.getLeft());
        rightSasIndicator.setBtbAndHearingAid(btb, btb.getRight());

        rightVolumeIndicator.setBtbAndHearingAid(btb, btb.getRight());
        leftVolumeIndicator.setBtbAndHearingAid(btb, btb.getLeft());

        // A SAS indicator is visible only when its side is both connected and SAS-enabled.
        // Otherwise GONE hides it and also frees its layout space.
        if(btb.getLeft().isConnected() && btb.getLeft().isSasEnabled()) {
            leftSasIndicator.setVisibility(View.VISIBLE);
        }
        else {
            leftSasIndicator.setVisibility(View.GONE);
        }

        if(btb.getRight().isConnected() && btb.getRight().isSasEnabled()) {
            rightSasIndicator.setVisibility(View.VISIBLE);
        }
        else {
            rightSasIndicator.setVisibility(View.GONE);
        }
    }
}
