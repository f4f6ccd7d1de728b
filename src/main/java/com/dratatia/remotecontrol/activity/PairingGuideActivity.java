/*
 * Supplies the pairing guide's title and HTML content resources to the shared HTML display
 * activity, and ignores connection changes.
 */
package com.dratatia.remotecontrol.activity;

import com.dratatia.remotecontrol.R;

public class PairingGuideActivity extends AbstractHtmlDisplayActivity {

	@Override
	protected final int getContentResId() {
		return R.string.pairing_content;
	}

	@Override
	public final int getTitleResId() {
		return R.string.pairing_guide;
	}

	@Override
	public final void onBtbChanged() {
		
	}

}
