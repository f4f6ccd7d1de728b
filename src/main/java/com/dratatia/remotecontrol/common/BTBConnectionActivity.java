/*
 * Base activity that owns a BtbConnector, passes Android lifecycle calls to it and receives its
 * connection callbacks to show or hide dialogs. onCreate builds the connector, two pairing-problem
 * alert dialogs and two wait dialogs; every dialog method reads those fields, so none may run
 * before onCreate. onResume and onPause hand over to the connector, and onStop closes every dialog
 * and unbinds the service. Subclasses add behaviour through onConnectedExtra and the non-final
 * callbacks.
 */
package com.dratatia.remotecontrol.common;

import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbSlot;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.Analytics;
import com.dratatia.remotecontrol.util.BrandResources;
import com.dratatia.remotecontrol.util.LogTagUtil;

import java.util.Locale;

/**
 * <p>
 * Concrete BTB activities can derive from this class in order to get support
 * for BT connections through BTB.
 * </p>
 * 
 */
public abstract class BTBConnectionActivity extends SherlockActivity implements ConnectionCallbacks {
	private static String tag = LogTagUtil.tagFor(BTBConnectionActivity.class);
	
	
	
	/*
	 * ================
	 * MEMBER VARIABLES
	 * ================
	 */
	
	/** Helper class for connection processing and abstraction */
	private BtbConnector connector;
	
	/**
	 * Shown while a program change is under way and not cancelable, so only
	 * dismissChangingProgress, onConnectionLost or onStop close it.
	 */
	private WaitDialog changingDialog;
	protected WaitDialog searchDialog;
	
	/** Dialog to display if multiple Bluetooth devices are paired */
	private AlertDialog multiplePairedDialog;
	
	/** Dialog to display if zero Bluetooth devices are paired */
	private AlertDialog pairedDialog;
	
	
	
	/*
	 * ===============
	 * PUBLIC METHODS
	 * ===============
	 */

	public final void showChangingProgress() {
		changingDialog.show();
	}

	/**
	 * Shows the out-of-range message and resets the slot passed in; onSasNotFound follows the same
	 * pattern with its own message.
	 */
	public final void onSasOutOfRange(BtbSlot s) {
		Messages.show(this, R.string.sasoutofrange);
		s.reset();
	}
	
	/**
	 * With Bluetooth off, the connector's connecting wait dialog is shown; onBluetoothOn only
	 * retitles it and onConnected hides it.
	 */
	@Override
	public final void onBluetoothOff() {
		connector.showConnecting();
	}

	public final void onSasNotFound(BtbSlot s) {
		Messages.show(this, R.string.sasnotfound);
		s.reset();
	}

	@Override
	public final void onBluetoothOn() {
		connector.showConnectingTitle();
	}

	@Override
	public void onBeaconsEmpty() {
	}

	@Override
	public final void onConnected() {
		connector.hideConnecting();		
	}

	/**
	 * onNoSas closes the connector's connecting and not-connected dialogs, then any program-change
	 * progress is dropped.
	 */
	@Override
	public final void onConnectionLost() {
		connector.onNoSas();
		dismissChangingProgress();
	}

	@Override
	public final void showPairedDialog() {
		pairedDialog.show();	
	}

	@Override
	public final void showMultiplePairedDialog() {
		multiplePairedDialog.show();
	}

	@Override
	public final void onConnectionPending() {
	}

	/**
	 * Order matters: the demo flag is stored first, then the connector swaps in a new
	 * BeaconSession and restarts scanning, and only then does the subclass hook run.
	 */
	@Override
	public final void startDemoMode() {
		PreferenceStore.enableDemoMode(this);
		connector.onConnectionLost();
		onConnectedExtra();
	}
	
	
	/*
	 * ================
	 * INTERNAL METHODS
	 * ================
	 */

	/**
	 * Opens the system Bluetooth settings.
	 */
	static void openBluetoothSettings(BTBConnectionActivity activity) {
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the settings screen be removed from this task
		// the next time the task is reset.
		Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		activity.startActivity(intent);
	}
	
	/**
	 * Callback that can be used by subclasses for further processing necessary
	 * upon entry to demo mode.
	 */
	protected void onConnectedExtra() { }

	
	
	public final void startConnector() {		
		connector.refresh();
	}
	
	protected final BtbConnector getConnector() {
		return connector;
	}
	
	protected final boolean isDemoMode() {
		return getSession().isDemo();
	}
	
	/**
	 * Reads the connection from the application's connection manager on every call, so the result
	 * follows any session swap such as the one in startDemoMode.
	 */
	public final BtbConnection getSession() {
	  return ((GNApplicationContext)getApplicationContext()).getConnectionManager().getConnection();
	}
	
	public final void showSearchDialog() {
		searchDialog.show();
	}

	public final void dismissChangingProgress() {
		if (changingDialog.isShowing()) {
			changingDialog.dismiss();
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Logs the default locale's three-letter ISO country code under AppStartupLanguage on each
		// activity creation.
		Analytics.trackEvent(
		    (GNApplicationContext)getApplicationContext(),
		    "AppStartupLanguage",
		    Locale.getDefault().getISO3Country(),
		    0L,
		    false
		);

		// The activity is passed both as the Android activity and as the callback target, which is
		// how the connector's events reach the methods above.
		connector = new BtbConnector((GNApplicationContext)getApplicationContext(), this, this);

		// Create "Multiple paired devices" dialog
		OnClickListener multiplePairedListener = new MultiplePairedClickListener(this);
		String message = BrandResources.getLocalizedString(getResources(), R.string.multiple_bluetooth_paired);
		AlertDialog.Builder abd1 = new AlertDialog.Builder(this);
		abd1.setMessage(message)
			.setPositiveButton(R.string.goto_bluetooth_settings, multiplePairedListener)
			.setNegativeButton(R.string.demomode, multiplePairedListener);
		multiplePairedDialog = abd1.create();
		
		// "Zero paired devices" dialog
		OnClickListener pairedListener = new MultiplePairedClickListener(this);
		message = BrandResources.getLocalizedString(getResources(), R.string.zero_paired_devices);
		// The zero-paired dialog also uses a MultiplePairedClickListener, so its settings and demo
		// buttons are handled like those of the multiple-paired dialog.
		AlertDialog.Builder abd2 = new AlertDialog.Builder(this);
		abd2.setMessage(message)
			.setPositiveButton(R.string.goto_bluetooth_settings, pairedListener)
			.setNegativeButton(R.string.demomode, pairedListener);
		pairedDialog = abd2.create();

		/***** GLOBAL PROGRESS DIALOGS ***/
		changingDialog = new WaitDialog(this);
		changingDialog.setTitle(R.string.changingprogram);
		changingDialog.setMessage(getResources().getString(R.string.pleasewait));
		changingDialog.setIndeterminate(true);
		changingDialog.setCancelable(false);
		
		searchDialog = new WaitDialog(this);
		searchDialog.setTitle(R.string.searching_sas);
		searchDialog.setMessage(getResources().getString(R.string.pleasewait));
		searchDialog.setIndeterminate(true);
		searchDialog.setCancelable(false);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		connector.cancelDiscovery();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		connector.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		connector.onResume();
	}
	
	/**
	 * onNoSas first closes the connector's own dialogs, then every activity dialog is dismissed,
	 * and the service is unbound last; unbindBtbService does nothing when not bound.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	
		connector.onNoSas();
	
		// dismiss any outstanding dialogs
		pairedDialog.dismiss();
		multiplePairedDialog.dismiss();
		changingDialog.dismiss();
		searchDialog.dismiss();
		
		connector.unbindBtbService();
	}

	public final void dismissSearchDialog() {
		if (searchDialog.isShowing()) {
			searchDialog.dismiss();
		}
	}

	/**
	 * True while either wait dialog is up; the pairing alert dialogs are not counted.
	 */
	public final boolean isDialogShowing() {
		return changingDialog.isShowing() || searchDialog.isShowing();
	}
	
}
