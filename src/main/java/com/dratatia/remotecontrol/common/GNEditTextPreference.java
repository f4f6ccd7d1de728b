/*
 * Edit-text preference that takes the brand's text styles for Beltone, shows its current text as
 * its title, and tells the owning SettingsActivity when its edit dialog opens and closes.
 */
package com.dratatia.remotecontrol.common;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity.SettingsActivity;
import com.dratatia.remotecontrol.util.Brand;
import com.dratatia.remotecontrol.util.BrandResources;

/**
 * <p>Overrides some Android defaults to provide the look of the native
 * preferences screen.</p>
 *
 */
public class GNEditTextPreference extends EditTextPreference {

	private SettingsActivity settingsActivity;

	/**
	 * <p>See {@link EditTextPreference#EditTextPreference(Context)}</p>
	 *
	 * @param context
	 */
	public GNEditTextPreference(SettingsActivity context) {
		super(context);
		settingsActivity = context;
	}

	@Override
	public View getView(View convertView, ViewGroup parent)
	{
		View v = super.getView(convertView, parent);
		if (Brand.BELTONE.equals(BrandResources.getBrand(getContext()))) {
			((TextView)v.findViewById(android.R.id.title)).setTextAppearance(getContext(), R.style.Preference);
			((TextView)v.findViewById(android.R.id.summary)).setTextAppearance(getContext(), R.style.PreferenceSummary);
		}
		return v;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		settingsActivity.setLoaded(true);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		// The title mirrors every stored value, so the row shows the text itself.
		setTitle(text);
	}

	@Override
	protected void showDialog(Bundle state) {
		// setLoaded(false) comes before the dialog opens and setLoaded(true) after it closes,
		// whichever button was pressed, so the activity can tell when the edit dialog is up.
		settingsActivity.setLoaded(false);
		super.showDialog(state);
	}
}
