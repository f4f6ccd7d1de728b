package com.dratatia.remotecontrol.common;

import android.content.Context;
import android.preference.Preference;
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
public class GNPreference extends Preference {

	/**
	 * <p>See {@link Preference#Preference(Context)}</p>
	 *
	 * @param context
	 */
	public GNPreference(Context context) {
		super(context);
	}

	/**
	 * <p>See {@link Preference#Preference(Context, AttributeSet)}</p>
	 *
	 * @param context
	 * @param attrs
	 */
	public GNPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * <p>See {@link Preference#Preference(Context, AttributeSet, int)}</p>
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GNPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    public View getView(View convertView, ViewGroup parent)
    {
        View v = super.getView(convertView, parent);
        // Applies to Beltone and Cochlear, while the other preference classes restyle only
        // Beltone. getBrand parses the resource twice here.
        if (Brand.BELTONE.equals(BrandResources.getBrand(getContext())) ||
        	Brand.COCHLEAR.equals(BrandResources.getBrand(getContext()))) {
	        final TextView title = (TextView)v.findViewById(android.R.id.title);
	        title.setTextAppearance(getContext(), R.style.Preference);
	        // Lets long titles wrap instead of being cut to a single line.
	        title.setSingleLine(false);
	        ((TextView)v.findViewById(android.R.id.summary)).setTextAppearance(getContext(), R.style.PreferenceSummary);
        }
        return v;
    }
}
