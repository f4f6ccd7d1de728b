package com.dratatia.remotecontrol.activity;

import android.view.View;

import com.dratatia.remotecontrol.activity2.ModelListener;

/**
 * A tap on a tutorial step moves to the next step; on the last step it tells the screen the
 * tutorial is done.
 */
final class TutorialStepClickListener implements View.OnClickListener {
    final TutorialPagerAdapter adapter;
    final int position;

    TutorialStepClickListener(TutorialPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (position + 1 < adapter.getCount()) {
            adapter.viewPager.setCurrentItem(position + 1);
        } else {
            ((ModelListener) adapter.activity).onTutorialReady();
        }
    }
}
