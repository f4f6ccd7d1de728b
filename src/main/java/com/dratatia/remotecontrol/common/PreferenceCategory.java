package com.dratatia.remotecontrol.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.Brand;
import com.dratatia.remotecontrol.util.BrandResources;

/**
 * <p>Overrides some Android defaults to provide the look of the brand's
 * preferences screen.</p>
 *
 */
public class PreferenceCategory extends android.preference.PreferenceCategory {

	/**
	 * <p>See {@link android.preference.PreferenceCategory#PreferenceCategory(Context)}</p>
	 *
	 * @param context
	 */
	public PreferenceCategory(Context context) {
		// Has the same simple name as the platform class it extends, so XML and imports must use
		// the full package name to get this one.
		super(context);
	}

	/**
	 * <p>See {@link android.preference.PreferenceCategory#PreferenceCategory(Context, AttributeSet)}</p>
	 *
	 * @param context
	 * @param attrs
	 */
	public PreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * <p>See {@link android.preference.PreferenceCategory#PreferenceCategory(Context, AttributeSet, int)}</p>
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getView(View convertView, ViewGroup parent)
	{
		View v = super.getView(convertView, parent);

		// Only the title is restyled, and only for Beltone. The lookup assumes the layout has a
		// title TextView.
		final TextView title = (TextView)v.findViewById(android.R.id.title);
		if (Brand.BELTONE.equals(BrandResources.getBrand(getContext()))) {
	    	title.setTextAppearance(getContext(), R.style.PreferenceListHeader);
		}
        return v;
    }

}
