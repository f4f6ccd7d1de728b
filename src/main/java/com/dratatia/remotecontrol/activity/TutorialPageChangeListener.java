package com.dratatia.remotecontrol.activity;

import android.support.v4.view.ViewPager;

/**
 * Shows the selected tutorial page as "page / count" and applies that page's device state.
 */
final class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TutorialActivity activity;

    TutorialPageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int page) {
        activity.indicatorText.setText((page + 1) + " / " + activity.tutorialAdapter.getCount());
        TutorialActivity.onTutorialPageSelected(activity, page);
    }
}
