/*
 * Button whose background is set to the settings tab selector by setupDrawable. The connection
 * argument is never read, so the result is the same for any connection, null included.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.remotecontrol.R;

public class SettingsButton extends Button {
	
	public SettingsButton(final Context context) {
		super(context);
	}// SettingsButton

	public SettingsButton(final Context context, final AttributeSet attrs) {
		super(context,attrs);
	}// SettingsButton

	public SettingsButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}// SettingsButton

	/**
	 * Always applies the same settings selector, whatever the connection.
	 */
	public void setupDrawable(BtbConnection btb){
		int drawableResource = R.drawable.tabsettings_selector;
		// The drawable is loaded from the view's own context resources on each call.
		setBackgroundDrawable(getContext().getResources().getDrawable(drawableResource));

	}

}// SettingsButton
