/*
 * Runs an interactive tutorial on a shared BeaconSession, with volume pages and a mute button
 * shown beside a pager of tutorial pages. The page-change listener is handed this activity.
 * onTutorialPageSelected activates or deactivates both session sides for the chosen page, then
 * pushes the session into the volume adapter, the mute button and the menu's headset state.
 * onCreate wires up the views and adapters and applies page 0, so both sides start deactivated.
 * onResume sets up the settings button, repeats the update and recentres the volume pager.
 */
package com.dratatia.remotecontrol.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.session.BeaconSession;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity2.ActivityController;
import com.dratatia.remotecontrol.activity2.ModelListener;
import com.dratatia.remotecontrol.util.Brand;
import com.dratatia.remotecontrol.util.BrandResources;
import com.dratatia.remotecontrol.util.LogTagUtil;
import com.dratatia.remotecontrol.view.Alignment;
import com.dratatia.remotecontrol.view.HearingAidPagerAdapter;
import com.dratatia.remotecontrol.view.RCMuteButton;
import com.dratatia.remotecontrol.view.SettingsButton;

public class TutorialActivity extends SherlockActivity implements ModelListener {
	private static String logTag = LogTagUtil.tagFor(TutorialActivity.class);
	ActivityController tutorialMenu;
	BeaconSession btbSession;
	private ViewPager tutorialPager;
	private ViewPager volumePager;
	private ImageView pageIndicator;
	private HearingAidPagerAdapter volumeAdapter;
	private RCMuteButton muteButton;
	TutorialPagerAdapter tutorialAdapter;
	TextView indicatorText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);

		// For one brand the bottom-bar logo is hidden. INVISIBLE keeps the logo's space in the
		// layout.
		if (Brand.COSTCO.equals(BrandResources.getBrand(this))) {
			ImageView bottombarLogo = (ImageView) this.findViewById(R.id.bottombar_logo_image);
			bottombarLogo.setVisibility(View.INVISIBLE);
		}
		// The session is obtained before the menu controller is created, because the controller is
		// built with it.
		this.btbSession = BeaconSession.getInstance(this);
		this.tutorialMenu = ActivityController.create(this, this, this.btbSession);

		this.volumePager = (ViewPager) findViewById(R.id.volumelayout);
		// Up to three pages on each side of the current one stay loaded.
		this.volumePager.setOffscreenPageLimit(3);
		this.volumePager.setCurrentItem(1);
		this.muteButton = (RCMuteButton) findViewById(R.id.mutebutton);

		// The mute button is bound to the session with centre alignment here, and to the volume
		// adapter after the adapter exists.
		this.muteButton.setBtb(this.btbSession, Alignment.CENTER);
		this.volumeAdapter = new HearingAidPagerAdapter(this, this.volumePager);
		this.volumePager.setAdapter(this.volumeAdapter);
		this.muteButton.setPagerAdapter(this.volumeAdapter);
		this.muteButton.setStateChangeListener(new TutorialMuteListener(this));

		this.pageIndicator = ((ImageView) findViewById(R.id.pageindicator));
		// Level 0 selects the first state of the indicator drawable.
		this.pageIndicator.setImageLevel(0);

		this.tutorialPager = ((ViewPager) findViewById(R.id.tutorialpanel));
		this.tutorialAdapter = new TutorialPagerAdapter(this.tutorialPager, this);
		this.tutorialPager.setAdapter(this.tutorialAdapter);

		this.indicatorText = ((TextView) findViewById(R.id.indicator));
		// Shows "1 / N", where N is the adapter's page count; for five pages this reads "1 / 5".
		this.indicatorText.setText("1 / " + this.tutorialAdapter.getCount());

		this.tutorialPager.setOnPageChangeListener(new TutorialPageChangeListener(this));
		// Page 0 is applied directly because setting a page-change listener does not fire for the
		// page already shown. This leaves both sides deactivated.
		onTutorialPageSelected(this, 0);


	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return this.tutorialMenu.createOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onTutorialReady() {
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		SettingsButton settingsButton = (SettingsButton) findViewById(R.id.settings_button);
		TextView demoBox = (TextView) findViewById(R.id.demobox);
		// The demo box is optional in the layout, so it is hidden only when present.
		if (demoBox != null)
			demoBox.setVisibility(View.GONE);
		settingsButton.setupDrawable(this.btbSession);
		updateBtb(this.btbSession);
		this.tutorialMenu.updateHeadset(this.btbSession);
		// Recentres the volume pager on page 1 each time the screen comes back.
		this.volumePager.setCurrentItem(1);
	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.p.a((Context) this).a(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.p.a((Context) this).a();
	}

	/**
	 * Pushes the session into the volume adapter and the mute button, and makes the button
	 * visible.
	 */
	final void updateBtb(BtbConnection btb) {
		this.volumeAdapter.updateDevice(btb);
		this.muteButton.setBtb(btb, Alignment.CENTER);
		this.muteButton.setVisibility(View.VISIBLE);
	}

	// From the third tutorial page on both devices are activated, before it they are deactivated
	static void onTutorialPageSelected(TutorialActivity activity, int page) {
		if (page >= 2) {
			BeaconSession session = activity.btbSession;
			session.getLeft().activate();
			session.getRight().activate();
		} else {
			BeaconSession session = activity.btbSession;
			session.getLeft().deactivate();
			session.getRight().deactivate();
		}
		// The views are refreshed after the activation change so they show the new state of both
		// sides.
		activity.updateBtb(activity.btbSession);
		activity.tutorialMenu.updateHeadset(activity.btbSession);
	}
}
