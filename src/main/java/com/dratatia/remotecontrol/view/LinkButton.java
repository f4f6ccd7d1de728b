/*
 * Button whose background switches between two selector drawables according to a warning flag.
 * Every constructor applies the background after super, so a new button starts with the
 * non-warning selector because the flag defaults to false.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dratatia.remotecontrol.R;

public class LinkButton extends Button {
    private boolean warningSign;

    public final boolean isWarningSign() {
        return this.warningSign;
    }

    public LinkButton(Context context) {
        super(context);
        this.setupDrawable();
    }

    public LinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupDrawable();
    }

    public LinkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupDrawable();
    }

    public void setWarningsign(boolean warningsign) {
        // The drawable is reloaded only when the value actually changes, so repeated calls with
        // the same value do nothing.
        if(warningsign != this.warningSign) {
            this.warningSign = warningsign;
            this.setupDrawable();
        }
    }

    /**
     * Each call loads a fresh drawable from resources for the current flag.
     */
    public void setupDrawable() {
        if(this.warningSign) {
            this.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.tablink_warningsign_selector));
        } else {
            this.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.tablink_selector));
        }
    }
}
