/*
 * Pager adapter for a fixed five-page tutorial. Each page is inflated on demand from its own
 * layout, given a click listener that knows its position, and added to the pager's container;
 * destroyItem removes it again when the pager discards it. The page view itself serves as the key
 * object, so isViewFromObject compares by identity.
 */
package com.dratatia.remotecontrol.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.remotecontrol.R;

public final class TutorialPagerAdapter extends PagerAdapter {
    ViewPager viewPager;
    Activity activity;

    public TutorialPagerAdapter(ViewPager tutorialPager, Activity activity) {
        this.viewPager = tutorialPager;
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // Must match the cases in instantiateItem; positions 0 to 4 each have their own layout.
        return 5;
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch(position) {
        case 0:
            view = inflater.inflate(R.layout.tutorial_step_0a, null);
            break;
        case 1:
            view = inflater.inflate(R.layout.tutorial_step_1a, null);
            break;
        case 2:
            view = inflater.inflate(R.layout.tutorial_step_2a, null);
            break;
        case 3:
            view = inflater.inflate(R.layout.tutorial_step_3a, null);
            break;
        case 4:
            view = inflater.inflate(R.layout.tutorial_step_4a, null);
            break;
        // An out-of-range position falls back to the first page's layout, so view is never null
        // when the listener is attached below.
        default:
            view = inflater.inflate(R.layout.tutorial_step_0a, null);

        }
        view.setOnClickListener(new TutorialStepClickListener(this, position));
        // The view is added to the container before it is returned, as PagerAdapter requires when
        // the returned object is the page view itself.
        collection.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
