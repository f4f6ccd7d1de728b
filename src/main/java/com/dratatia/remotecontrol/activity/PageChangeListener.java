package com.dratatia.remotecontrol.activity;

import android.support.v4.view.ViewPager;

import com.dratatia.remotecontrol.view.Alignment;

/**
 * Points the mute button and page indicator at the hearing-aid page just selected.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final VolumeActivity activity;

    PageChangeListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        Alignment a = activity.volumeAdapter.getPage(position);
        activity.muteButton.setBtb(activity.getSession(), a);
        activity.updateIndicator(activity.getSession(), a);
    }
}
