/*
 * Shows the volume indicators for one hearing-aid side. setBtb picks the slot for this view's
 * side, hands it to all four VolumeIndicatorViews and decides which indicators and spacers are
 * visible. initViews inflates the layout and caches the child views, so it has to run before
 * setBtb or refresh. refresh reapplies the connection and then invalidates every indicator, so
 * each redraws from the new state. In synced mode the left and right indicators are linked as
 * opposites, so a touch on one also moves the other.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbSlot;
import com.dratatia.btb.model.ModeType;
import com.dratatia.remotecontrol.R;

public class OneSideHearingAidView extends HearingAidView
{
    public OneSideHearingAidView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OneSideHearingAidView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }// OneSideHearingAidView

    private VolumeIndicatorView leftIndicator;
    private VolumeIndicatorView rightIndicator;
    private VolumeIndicatorView sasIndicator;
    private VolumeIndicatorView monoIndicator;
    private View rightSpacer;
    private View rightSasSpacer;
    private View leftSpacer;
    private View leftSasSpacer;

    @Override
    protected final void initViews()
    {
        // Inflated into this view itself, so the child lookups below search the attached layout.
        final View preparedView = getInflater().inflate(R.layout.hearingaidview_oneside, this);

        sasIndicator = (VolumeIndicatorView) preparedView
                .findViewById(R.id.sasindicator);
        monoIndicator = (VolumeIndicatorView) preparedView
                .findViewById(R.id.monovolumeindicator);
        leftIndicator = (VolumeIndicatorView) preparedView
                .findViewById(R.id.leftvolumeindicator);
        rightIndicator = (VolumeIndicatorView) preparedView
                .findViewById(R.id.rightvolumeindicator);
        rightSpacer = preparedView.findViewById(R.id.rightspacer);
        rightSasSpacer = preparedView.findViewById(R.id.rightspacersas);
        leftSpacer = preparedView.findViewById(R.id.leftspacer);
        leftSasSpacer = preparedView.findViewById(R.id.leftspacersas);

    }// initViews

    @Override
    public final void refresh(final BtbConnection btb)
    {
        // setBtb comes first so the indicators already hold the new slot and visibility when their
        // redraw is requested.
        setBtb(btb);
        leftIndicator.invalidate();
        rightIndicator.invalidate();
        sasIndicator.invalidate();
        monoIndicator.invalidate();

    }// refresh

    @Override
    public void setBtb(final BtbConnection btb)
    {
        BtbSlot slot;

        // In BOTH mode the slot follows this view's side; in LEFT mode it is always the left slot;
        // in any other mode it is the right slot.
        if (btb.getMode() == ModeType.BOTH)
        {
            switch (this.side)
            {
                case LEFT:
                    slot = btb.getLeft();
                    break;
                case RIGHT:
                    slot = btb.getRight();
                    break;
                default:
                    // A BOTH-mode connection needs the side set to LEFT or RIGHT; anything else
                    // throws.
                    throw new IllegalStateException("No side defined");
            }
        }
        else if (btb.getMode() == ModeType.LEFT)
        {
            slot = btb.getLeft();
        }
        else
        {
            slot = btb.getRight();
        }

        // Every indicator gets the same connection and slot; visibility alone decides which of
        // them are shown.
        leftIndicator.setBtbAndHearingAid(btb, slot);
        rightIndicator.setBtbAndHearingAid(btb, slot);
        sasIndicator.setBtbAndHearingAid(btb, slot);
        monoIndicator.setBtbAndHearingAid(btb, slot);

        // Synced: the left and right indicators point at each other. With SAS enabled the left,
        // right and SAS indicators show and mono hides; without SAS only mono shows. All spacers
        // are hidden either way.
        if (btb.isSynced())
        {
            leftIndicator.setOppositeView(rightIndicator);
            rightIndicator.setOppositeView(leftIndicator);

            final boolean sasEnabled = slot.isSasEnabled();

            final int sasVisibility = sasEnabled ? View.VISIBLE : View.GONE;
            final int monoVisibility = sasEnabled ? View.GONE : View.VISIBLE;

            leftIndicator.setVisibility(sasVisibility);
            rightIndicator.setVisibility(sasVisibility);
            sasIndicator.setVisibility(sasVisibility);
            monoIndicator.setVisibility(monoVisibility);

            rightSpacer.setVisibility(View.GONE);
            rightSasSpacer.setVisibility(View.GONE);
            leftSpacer.setVisibility(View.GONE);
            leftSasSpacer.setVisibility(View.GONE);
        }
        else
        {
            // Unsynced: the pairing is cleared so a touch affects only its own indicator.
            leftIndicator.setOppositeView(null);
            rightIndicator.setOppositeView(null);

            final boolean sasEnabled = slot.isSasEnabled();
            // mono is not shown in oneside mode
            monoIndicator.setVisibility(View.GONE);

            final int sasVisibility = sasEnabled ? View.VISIBLE : View.GONE;
            // Only this side's indicator shows; the spacer on the opposite side takes the freed
            // space, and its SAS spacer follows the SAS indicator's visibility. Example: LEFT with
            // SAS off shows leftIndicator and rightSpacer and hides everything else.
            switch (this.side)
            {
                case LEFT:
                    leftIndicator.setVisibility(View.VISIBLE);
                    rightIndicator.setVisibility(View.GONE);
                    sasIndicator.setVisibility(sasVisibility);
                    rightSpacer.setVisibility(View.VISIBLE);
                    rightSasSpacer.setVisibility(sasVisibility);
                    leftSpacer.setVisibility(View.GONE);
                    leftSasSpacer.setVisibility(View.GONE);
                    break;
                case RIGHT:
                    leftIndicator.setVisibility(View.GONE);
                    rightIndicator.setVisibility(View.VISIBLE);
                    sasIndicator.setVisibility(sasVisibility);
                    rightSpacer.setVisibility(View.GONE);
                    rightSasSpacer.setVisibility(View.GONE);
                    leftSpacer.setVisibility(View.VISIBLE);
                    leftSasSpacer.setVisibility(sasVisibility);
                    break;
                default:
                    // Unlike the BOTH-mode slot choice, this switch runs in every unsynced mode,
                    // so the side must be LEFT or RIGHT here too.
                    throw new IllegalStateException();
            }

        }

    }// setBtb
}// OneSideHearingAidView
