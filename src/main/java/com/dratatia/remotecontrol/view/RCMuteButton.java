/*
 * Mute control made of three RCToggleButtons, a combined one and one per side, restyled from a
 * BtbConnection for the side being shown. onFinishInflate finds the buttons and attaches to each a
 * checked-change listener built with this view. applyMute writes a mute change to the connection,
 * notifies the state-change listener and restyles for the pager's current page. setBtb has to come
 * before updateButtons does anything, and the pager adapter and state-change listener have to be
 * set before applyMute runs.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratatia.btb.model.BeaconType;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.DeviceModel;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.LogTagUtil;

public class RCMuteButton extends RelativeLayout {
	private static String TAG = LogTagUtil.tagFor(RCMuteButton.class);
	private RCToggleButton combiButton;
    private RCToggleButton leftButton, rightButton;
    private Alignment side;
    StateChangeListener stateChangeListener;

    public RCMuteButton(Context context) {
        super(context);
    }// RCMuteButton

    public RCMuteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }// RCMuteButton

    /**
     * Sets the drawable, the checked state and the pending marker. A hidden button becomes
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private View styleButton(RCToggleButton button, int resource, boolean visible, boolean pressed, boolean markedForSubmit) {
        button.setBackgroundDrawable(getResources().getDrawable(resource));
        button.setChecked(pressed);
        button.setPendingState(markedForSubmit);
        if (!visible) {
            button.setVisibility(View.INVISIBLE);

        } else {
            button.setVisibility(View.VISIBLE);
        }
        return button;
    }// styleButton

    /**
     * Applies a mute change from one of the buttons, unless the buttons are currently being updated
     */
    void applyMute(final BeaconType muteSide, final boolean muted) {
        // Changes that arrive while updateButtons is running are ignored, as are any that arrive
        // before a connection is set.
        if (btb != null && !updating) {
            btb.setMute(muteSide, muted);
            stateChangeListener.onStateChanged();
            // Restyles from the pager's current page rather than the stored side, so the buttons
            // match what is on screen after the change.
            setSide(pagerAdapter.getCurrentPage());
        }
    }// applyMute

    final void setSide(Alignment initSide) {

        side = initSide;
        updateButtons();
    }// setSide

    BtbConnection btb;

    /**
     * Does nothing until a side is set. btb must already be set, so setBtb has to come
     * first.
     */
    public final void updateButtons() {
        if (side == null)
            return;

        // Raised for the whole restyle, since setChecked in styleButton can fire the
        // checked-change listeners; applyMute ignores calls made while it is set.
        updating = true;

        // Every button starts hidden: GONE on PALPATINE2 so it takes no space, INVISIBLE on other
        // models so the layout keeps its place. Buttons not styled below stay that way, which
        // means all of them when mute is unavailable.
        if (btb.getDeviceModel() == DeviceModel.PALPATINE2) {
            combiButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            combiButton.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        }

        if (btb.isMuteAvailable()) {

            switch (side) {
                case CENTER:
                    // Split buttons appear when the sides differ in mute or connection state;
                    // otherwise the single combi button shows, taking its visibility and pressed
                    // state from the right side. Example: left muted and right not shows both
                    // split buttons.
                    if (btb.getLeft().isMuted() != btb.getRight().isMuted() || btb.getLeft().isConnected() != btb.getRight().isConnected()){
                        styleButton(leftButton, R.drawable.vc_mute_split_left_selector, btb.getLeft().isConnected(), btb.getLeft().isMuted(), btb.hasPendingChanges());
                        styleButton(rightButton, R.drawable.vc_mute_split_right_selector, btb.getRight().isConnected(), btb.getRight().isMuted(), btb.hasPendingChanges());
                    } else {
                        styleButton(combiButton, R.drawable.vc_mute_combi_selector, btb.getRight().isConnected(), btb.getRight().isMuted(), btb.hasPendingChanges());
                    }
                    break;
                case LEFT:
                    int leftDrawable = R.drawable.vc_mute_split_left_selector;
                    // On a side page the button is that side's own, with the combi look when the
                    // connection is synced.
                    if (btb.isSynced()) {
                        leftDrawable = R.drawable.vc_mute_combi_selector;
                    }// if

                    styleButton(leftButton, leftDrawable, btb.getLeft().isConnected(), btb.getLeft().isMuted(), btb.hasPendingChanges());

                    break;
                case RIGHT:
                    int rightDrawable = R.drawable.vc_mute_split_right_selector;
                    if (btb.isSynced()) {
                        rightDrawable = R.drawable.vc_mute_combi_selector;
                    }// if
                    styleButton(rightButton, rightDrawable, btb.getRight().isConnected(), btb.getRight().isMuted(), btb.hasPendingChanges());

                    break;

            }// switch
        }// if
        updating = false;
    }// updateButtons

    /**
     * True only while updateButtons is restyling.
     */
    boolean updating = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once inflation has added the children; the button fields stay null before then.
        combiButton = (RCToggleButton) findViewById(R.id.combibuttons);
        combiButton.setOnCheckedChangeListener(new CombiCheckedListener(this));
        leftButton = (RCToggleButton) findViewById(R.id.leftbutton);
        leftButton.setOnCheckedChangeListener(new LeftCheckedListener(this));
        rightButton = (RCToggleButton) findViewById(R.id.rightbutton);
        rightButton.setOnCheckedChangeListener(new RightCheckedListener(this));

    }// onFinishInflate

    HearingAidPagerAdapter pagerAdapter;


    /**
     * Stores the connection first, since setSide runs updateButtons right away.
     */
    public void setBtb(final BtbConnection btb, final Alignment initSide) {
        this.btb = btb;
        setSide(initSide);
    }// setBtb


    public void setPagerAdapter(final HearingAidPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }// setPagerAdapter


    public void setStateChangeListener(final StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }


}// RCMuteButton
