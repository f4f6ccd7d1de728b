/*
 * Supplies a ViewPager with up to three pre-inflated hearing-aid views, each tagged with a
 * ModeType that also serves as its page key. The device's mode sets the page count: three pages
 * (left, center, right) for BOTH, one page for LEFT or RIGHT, and none while no device is set. A
 * device must be set before the pager asks for pages, because position lookup reads the device's
 * mode. updateDevice gives the device to the views and, unless the device is updating, refreshes
 * all three views and makes the pager rebuild its pages.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.ModeType;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.LogTagUtil;

public class HearingAidPagerAdapter extends PagerAdapter
{
    private static String logTag = LogTagUtil.tagFor(HearingAidPagerAdapter.class);

    private final ViewPager viewPager;
    private HearingAidView centerView;
    private HearingAidView leftView;
    private HearingAidView rightView;
    /**
     * Null until setDevice or updateDevice is called; getCount returns 0 while it is null.
     */
    private BtbConnection device;

    public HearingAidPagerAdapter(final Context aContext, final ViewPager aViewPager)
    {
        viewPager = aViewPager;
        // Each view is inflated once with no parent and reused across page rebuilds; the tag under
        // R.integer.pairing_tag records which side the view represents.
        centerView = (HearingAidView) LayoutInflater.from(aContext).inflate(R.layout.volume_center, null);
        centerView.setTag(R.integer.pairing_tag, ModeType.BOTH);
        leftView = (HearingAidView) LayoutInflater.from(aContext).inflate(R.layout.volume_left, null);
        leftView.setTag(R.integer.pairing_tag, ModeType.LEFT);
        rightView = (HearingAidView) LayoutInflater.from(aContext).inflate(R.layout.volume_right, null);
        rightView.setTag(R.integer.pairing_tag, ModeType.RIGHT);
    }

    /**
     * Gives the device to the HearingAidView found inside v, chosen by v's pairing tag; the BOTH
     * page also updates the left and right views, so all three end up with the same device.
     */
    private void applyBtb(final View v)
    {
        if (v != null)
        {
            switch ((ModeType) v.getTag(R.integer.pairing_tag))
            {
                case BOTH:
                    ((HearingAidView) v.findViewById(R.id.center)).setBtb(device);
                    leftView.setBtb(device);
                    rightView.setBtb(device);
                    break;

                case LEFT:
                    ((HearingAidView) v.findViewById(R.id.left)).setBtb(device);
                    break;

                case RIGHT:
                    ((HearingAidView) v.findViewById(R.id.right)).setBtb(device);
                    break;
            }
        }
    }

    /**
     * Maps a pager position to a view. For example, in BOTH mode position 1 gives centerView,
     * while in LEFT mode every position gives leftView because getCount is 1 there.
     */
    private HearingAidView getViewAt(final int aPosition)
    {
        // A single-sided pairing only ever shows the view of that side
        if(device.getMode() == ModeType.RIGHT)
            return rightView;
        else if(device.getMode() == ModeType.LEFT)
            return leftView;
        else
        {
            switch (aPosition)
            {
                    case 0:
                        return leftView;
                    case 1:
                        return centerView;
                    case 2:
                        return rightView;
  
                    default:
                        // In BOTH mode a position outside 0..2 throws.
                        throw new RuntimeException("must be in [0,1,2]");
            }
        }
    }

    private HearingAidView getCurrentView()
    {
        return getViewAt(viewPager.getCurrentItem());
    }

    public final Alignment getCurrentPage()
    {
        return getCurrentView().getAlignment();
    }

    public final Alignment getPage(final int aIndex)
    {
        return getViewAt(aIndex).getAlignment();
    }

    /**
     * Only the view under the current pager item gets the device here; other pages get it when
     * they are instantiated.
     */
    public final void setDevice(final BtbConnection aDevice)
    {
        device = aDevice;
        if (device != null)
        {
            applyBtb(getCurrentView());
        }
    }

    public final void reload()
    {
        updateDevice(device);
    }

    /**
     * Only demo devices move the pager: BOTH mode goes to the center page at index 1, and any
     * other mode goes to index 0.
     */
    public final void selectInitialView(final BtbConnection aDevice)
    {
        if ((aDevice != null) && aDevice.isDemo())
        {
            if (ModeType.BOTH.equals(aDevice.getMode()))
            {
                viewPager.setCurrentItem(1);
            }
            else
            {
                viewPager.setCurrentItem(0);
            }
        }
    }

    public final void updateDevice(final BtbConnection aDevice)
    {
        setDevice(aDevice);
        // While the device is updating, the views keep their old content and the pager is not
        // rebuilt.
        if (!aDevice.isUpdating())
        {
            centerView.refresh(aDevice);
            leftView.refresh(aDevice);
            rightView.refresh(aDevice);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        View vToDestroy;

        // The key is the ModeType tag returned by instantiateItem; any other key leaves the
        // container unchanged.
        switch ((ModeType) object)
        {
            case BOTH:
                vToDestroy = centerView;
                break;

            case LEFT:
                vToDestroy = leftView;
                break;

            case RIGHT:
                vToDestroy = rightView;
                break;

            default:
                return;
        }
        container.removeView(vToDestroy);
    }

    @Override
    public int getCount()
    {
        int result = 0;
        if (device != null)
        {
            // A mode other than BOTH, LEFT or RIGHT leaves the count at 0.
            switch (device.getMode())
            {
                case BOTH:
                    result = 3;
                    break;

                case LEFT:
                case RIGHT:
                    result = 1;
                    break;
            }
        }
        return result;
    }

    @Override
    public int getItemPosition(final Object object)
    {
        // Reporting every page as gone makes each notifyDataSetChanged destroy and reinstantiate
        // all pages, so the views show refreshed state.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        View vToDisplay = getViewAt(position);
        applyBtb(vToDisplay);

        // The views are shared across rebuilds, so one may already be a child of the container,
        // and adding a view that already has a parent throws IllegalStateException.
        boolean found = false;
        for (int i = 0; i < container.getChildCount(); ++i)
        {
            if (container.getChildAt(i).equals(vToDisplay))
            {
                found = true;
            }
        }

        if (!found)
        {
            container.addView(vToDisplay, 0);
        }
        // The pairing tag serves as the page key
        return vToDisplay.getTag(R.integer.pairing_tag);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object)
    {
        // A page view matches its key when the view's pairing tag equals that ModeType.
        return object.equals(view.getTag(R.integer.pairing_tag));
    }
}
