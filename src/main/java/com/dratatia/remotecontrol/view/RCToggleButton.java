/*
 * Toggle button with an extra custom drawable state, pending_state, which selector backgrounds can
 * match to show a separate look while setPendingState(true) is in effect.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.dratatia.remotecontrol.R;

public class RCToggleButton extends ToggleButton {
    private static final int[] PENDING_STATE_SET = {R.attr.pending_state};
    private boolean pendingState;


    public RCToggleButton(Context context) {
        super(context);
    }// RCToggleButton

    public RCToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }// RCToggleButton

    public RCToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }// RCToggleButton

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        if (pendingState) {
            // One slot is reserved in the state array because mergeDrawableStates needs room for
            // the added state.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, PENDING_STATE_SET);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }// onCreateDrawableState

    public void setPendingState(final boolean pendingState) {
        this.pendingState = pendingState;
        // Makes the view rebuild its drawable state at once, which calls onCreateDrawableState
        // again and so updates the background.
        refreshDrawableState();
    }// setPendingState
}// RCToggleButton
