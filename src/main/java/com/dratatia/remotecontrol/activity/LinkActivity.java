/*
 * Shows the hearing-aid link state in a LinkView and keeps it current. onBtbChanged recomputes a
 * LinkController from the current session and hands it to the view together with the demo flag.
 * Device events arrive through a receiver that is handed this activity. They are routed to the
 * static handleDeviceEvent, which clears earlier alerts and raises an out-of-range or not-found
 * alert for the affected side.
 */
package com.dratatia.remotecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbSlot;
import com.dratatia.btb.model.Side;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.common.ActionBarStyler;
import com.dratatia.remotecontrol.common.BTBConnectionActivity;
import com.dratatia.remotecontrol.common.Messages;
import com.dratatia.remotecontrol.util.LogTagUtil;
import com.dratatia.remotecontrol.view.LinkView;

/**
 * Shows the link state and raises device alerts from "com.dratatia.event" broadcasts, which
 * arrive only between onResume and onPause.
 */
public class LinkActivity extends BTBConnectionActivity {

	private static String logTag = LogTagUtil.tagFor(LinkActivity.class);
	private LinkController linkController;
	private LinkView linkView;
	private final BroadcastReceiver statusReceiver = new LinkEventReceiver(this);

	// Shows the matching alert for a device event while the connection is active
	static void handleDeviceEvent(LinkActivity activity, Side deviceId) {
		BtbConnection btb = activity.getSession();
		BtbSlot device = btb.getHearingAid(deviceId);
		// Nothing is shown in three cases: no device for that side, inactive hearing aids, or a
		// warning the user already acknowledged. When both a warning and an error are set, the
		// warning wins.
		if (device != null && btb.isHearingAidsActive() && !device.isWarningAcknowledged()) {
			if (device.hasWarning()) {
				// Earlier alerts are dismissed before the new one is raised.
				activity.dismissAlerts();
				activity.onSasOutOfRange(device);
			} else if (device.hasError()) {
				activity.dismissAlerts();
				activity.onSasNotFound(device);
			}
		}
	}

	final void dismissAlerts() {
		Messages.dismiss();
	}

	@Override
	public final void onBtbChanged(){
		BtbConnection btb = getSession();
		// The controller must be updated before the view reads it in the next line.
		this.linkController.update((GNApplicationContext) getApplicationContext(), btb);
		this.linkView.setLinkState(btb.isDemo(), this.linkController);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ActionBarStyler.applyStyle(this);

		setContentView(R.layout.link);

		this.linkView = (LinkView) findViewById(R.id.link_view);
		// The controller is created before startConnector runs, so it is ready when onBtbChanged
		// is called.
		this.linkController = new LinkController();

		startConnector();

		setTitle(R.string.links);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.linkView.hideDialog();
		// Unregistering a receiver that is not registered throws, so this call must stay paired
		// with the registration in onResume.
		unregisterReceiver(this.statusReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(this.statusReceiver, new IntentFilter("com.dratatia.event"));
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
}
