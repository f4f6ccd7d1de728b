package com.dratatia.remotecontrol.common;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.Brand;
import com.dratatia.remotecontrol.util.BrandResources;

/**
 * <p>Overrides some Android defaults to provide the look of the native
 * preferences screen.</p>
 *
 */
public class GNCheckBoxPreference extends CheckBoxPreference {

	/**
	 * <p>See {@link CheckBoxPreference#CheckBoxPreference(Context)}</p>
	 *
	 * @param context
	 */
	public GNCheckBoxPreference(Context context) {
		super(context);
	}

	/**
	 * <p>See {@link CheckBoxPreference#CheckBoxPreference(Context, AttributeSet)}</p>
	 *
	 * @param context
	 * @param attrs
	 */
	public GNCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * <p>See {@link CheckBoxPreference#CheckBoxPreference(Context, AttributeSet, int)}</p>
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GNCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getView(View convertView, ViewGroup parent)
	{
		// The brand comes from a resource and is parsed on each call, so every row of one build
		// gets the same styling.
		View v = super.getView(convertView, parent);
		// Only Beltone restyles. This assumes the row layout has TextViews with the title and
		// summary ids, because a missing view causes a NullPointerException.
		if (Brand.BELTONE.equals(BrandResources.getBrand(getContext()))) {
			((TextView)v.findViewById(android.R.id.title)).setTextAppearance(getContext(), R.style.Preference);
			((TextView)v.findViewById(android.R.id.summary)).setTextAppearance(getContext(), R.style.PreferenceSummary);
		}
		return v;
	}
}
