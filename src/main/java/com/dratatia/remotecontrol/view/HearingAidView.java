/*
 * Base layout for one hearing aid page: both constructors set its side from the view id, then call
 * the subclass's initViews, and refresh simply re-applies a connection through the subclass's
 * setBtb.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.remotecontrol.R;

/**
 * A hearing aid page; its side comes from its id (left, right, otherwise center).
 */
public abstract class HearingAidView extends LinearLayout {
    protected Alignment side;

    public HearingAidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Side is set before initViews, so a subclass can read it there; initViews runs inside
        // this constructor, before the subclass's own field initialisers have run.
        side = sideOf(getId());
        initViews();
    }

    public HearingAidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        side = sideOf(getId());
        initViews();
    }

    private static Alignment sideOf(int id) {
        // Any id other than left or right, including a view with no id, gives CENTER.
        return id == R.id.left ? Alignment.LEFT : id == R.id.right ? Alignment.RIGHT : Alignment.CENTER;
    }

    protected abstract void initViews();

    protected LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    public Alignment getAlignment() {
        return side;
    }

    public abstract void setBtb(BtbConnection btb);

    public void refresh(BtbConnection btb) {
        setBtb(btb);
    }
}
