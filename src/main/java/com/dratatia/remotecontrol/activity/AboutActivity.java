/*
 * Supplies the about screen's title and HTML content string resources to the shared HTML display
 * activity, and ignores connection changes.
 */
package com.dratatia.remotecontrol.activity;

import com.dratatia.remotecontrol.R;

public class AboutActivity extends AbstractHtmlDisplayActivity {

	@Override
	protected final int getContentResId() {
		return R.string.about_content;
	}

	@Override
	public final int getTitleResId() {
		return R.string.about;
	}

	@Override
	public final void onBtbChanged() {
	}

}
