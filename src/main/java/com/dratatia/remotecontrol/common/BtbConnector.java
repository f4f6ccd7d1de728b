/*
 * Drives the Bluetooth link to the hearing aid for one activity. It finds the single bonded device
 * by name, starts and binds BtbConnectorService for it, polls status with a timer task every
 * second, and turns each headset update into ConnectionCallbacks calls. The owning activity must
 * pass on onResume and onPause in that order, because onResume registers the status receiver and
 * starts scanning while onPause unregisters it, saves the last status, stops the timer and
 * unbinds. The stopped flag keeps both dialogs from being shown or dismissed while paused.
 */
package com.dratatia.remotecontrol.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.session.BeaconSession;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.LogTagUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Encapsulates the BTB service logic. Provides methods to start BTB searches
 * and make connections, and an interface to pass callback notifications back to 
 * clients.</p>
 *
 * <p>This is a pure java class, and not a service. It is therefore necessary
 * for clients to forward activity life cycle methods in order to properly
 * manage the service connection.</p>
 * 
 */
public class BtbConnector {

  static String tag = LogTagUtil.tagFor(BtbConnector.class);
  
  GNApplicationContext app;
  
  /** Timer running the periodic scan task */
  protected Timer timer;
  /**
   * Non-null exactly while a scan is scheduled; startScanning and stopScanning use it as the
   * running flag and isScanning reports it.
   */
  private TimerTask scanTask;

  /**
   * Set in onPause and cleared at the end of onResume; every show or dismiss of connectingDialog
   * and notConnectedDialog checks it.
   */
  private boolean stopped;
  
  BtbConnectorService service;
  
  // handlers for the ServiceConnection
  private ServiceConnection serviceConnection;
  
  private Activity activity;

	protected BluetoothAdapter bluetoothAdapter;
	private ConnectionCallbacks callback;
  
  /** Whether the BtbConnectorService is bound */
  boolean bound;
  
  /**
   * Both dialogs are built up front; the receiver field initializer runs before this body, so it
   * is ready for the first onResume.
   */
  public BtbConnector(final GNApplicationContext _app, final Activity _activity, final ConnectionCallbacks _callback) {
		app = _app;
		activity = _activity;
		callback = _callback;
		
    connectingDialog = new WaitDialog(activity);
    connectingDialog.setTitle(R.string.connecting);
    connectingDialog.setMessage(activity.getResources().getString(R.string.pleasewait));
    connectingDialog.setIndeterminate(true);
    connectingDialog.setCancelable(false);
    
    OnClickListener notConnectedListener = new NotConnectedClickListener(this);
    AlertDialog.Builder abd = new AlertDialog.Builder(activity);
    abd.setMessage(R.string.btbconnectednobeacons)
        .setPositiveButton(R.string.reconnect, notConnectedListener)
        .setNegativeButton(R.string.cancel, notConnectedListener);
    notConnectedDialog = abd.create();
	}
	
	private BroadcastReceiver receiver = new StatusEventReceiver(this);

  /** Marks the BTB service as bound. */
  static boolean markBound(final BtbConnector connector) {
    connector.bound = true;
    return true;
  }
  
  /**
   * Does nothing if a task is already scheduled. A new Timer is made each time because a cancelled
   * Timer cannot schedule again; a demo connection gets a BeaconScanTask on the cast
   * BeaconSession, any other a HeadsetScanTask, run at once and then every 1000 ms.
   */
  private void startScanning() {
    if(scanTask == null) {
      timer = new Timer();
      final BtbConnection connection = app.getConnectionManager().getConnection();
      final TimerTask task;
      if(connection.isDemo()) {
        task = new BeaconScanTask(this, BeaconSession.class.cast(connection));
      } else {
        task = new HeadsetScanTask(this);
      }
      scanTask = task;
      timer.schedule(scanTask, 0, 1000); // 1 second interval
    }
  }
  
  private void stopScanning() {
    if(scanTask != null) {
      scanTask.cancel();
      timer.cancel();
      scanTask = null;
    }
  }
  
  private void connectToPairedDevice() {
	  
		// Skipped entirely for a demo session or one already connected, so resuming while
		// connected leaves the existing service binding as is.
		if(!app.getConnectionManager().getConnection().isDemo() && !app.getConnectionManager().getConnection().isConnected()) {

			boolean btAvailable;

			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter == null) {

				Toast.makeText(activity, "Bluetooth is not available", Toast.LENGTH_LONG).show();
				activity.finish();
				btAvailable = false;

			} else {

				/*
				 * If bluetooth adapter is not yet enabled, enable it. NOTE: BluetoothAdapter.enable()
				 * is asynchronous, so the paired devices are read only once Bluetooth is on; else the
				 * next resume reads them.
				 */
				if (!bluetoothAdapter.isEnabled()) {
					boolean isEnabled = bluetoothAdapter.enable();
					btAvailable = isEnabled && bluetoothAdapter.isEnabled();
				} else {
					btAvailable = bluetoothAdapter.isEnabled();
				}
			}

			if (btAvailable) {
				// Now check if a device is bonded
				if (bluetoothAdapter == null) {				
					throw new RuntimeException("no mBtAdapter");
				}
				Set < BluetoothDevice > pairedDevices = bluetoothAdapter.getBondedDevices();

				List < BluetoothDevice > matches = new ArrayList < BluetoothDevice > ();
				for (BluetoothDevice d : pairedDevices) {
					// Only bonded devices named exactly Hearing Aid Phone count; two such bonds
					// give the multiple-paired dialog, none gives the zero-paired dialog.
					if ("Hearing Aid Phone".equals(d.getName())) {
						matches.add(d);
					}
				}

				if (matches.isEmpty()) {
				  callback.showPairedDialog();
				} else if (matches.size() > 1) {
				  callback.showMultiplePairedDialog();
				} else {
					// Exactly one paired device: start and bind the BTB service for it
					BluetoothDevice device = matches.get(0);
					String mac = device.getAddress();

					final Intent i = new Intent(activity, BtbConnectorService.class);
					i.putExtra("btb.device.address", mac);

					serviceConnection = new BtbServiceConnection(this);
					// startService before bindService keeps the service running after this
					// connector unbinds in onPause; the device address travels in the
					// btb.device.address extra.
					activity.startService(i);
					activity.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
				}
			}
		}
  }
  
  private final AlertDialog notConnectedDialog;
  
  private void dismissNotConnectedDialog() {
    if (!stopped && notConnectedDialog.isShowing()) notConnectedDialog.dismiss();
  }
  
  private WaitDialog connectingDialog;
  
  /** 
   * Request a refresh of the headset/connection status, causing the
   * appropriate callback method to be invoked
   */
  public final void refresh() {
    // Asks the connection for a status update, then tells the callback the BTB state changed;
    // onHeadsetChanged ends with this call.
    app.getConnectionManager().getConnection().requestStatus();
    callback.onBtbChanged();
  }
  
  /**
   * The list of headsets has changed
   * 
   * @param headset
   */
  public final void onHeadsetChanged(Headset headset) {
    final BtbConnection connection =  app.getConnectionManager().getConnection();
    connection.update(headset);
    if (connection.hasChanged(BtbConnection.DEVICE_CHANGED)) callback.onDeviceChanged();
    if (connection.hasChanged(BtbConnection.PROGRAMS_CHANGED)) callback.onProgramsChanged();
    if (connection.hasChanged(BtbConnection.STREAMING_CHANGED)) callback.onStreamingChanged();
    
    // Only the first matching branch runs: no slots means Bluetooth off, slots with the aid
    // connected means connected, slots without it means Bluetooth on, and only after those are
    // isPairedBoth and isPending tested.
    if (connection.hasNoSlots()) {
      callback.onBluetoothOff();
    } else if(connection.hasSlots() && app.isHearingAidConnected()) {
      callback.onConnected();
      // The pending flag is cleared before prepareReset so the next update does not start the
      // reset again; the service is disconnected before onFactoryReset is reported.
      if (app.isResetPending() && app.canReset()) {
			  app.setResetPending(false);
			  app.prepareReset();
        disconnectService();
        callback.onFactoryReset();
      } else if(!app.isConnecting() && !app.isReconnecting()) {
        // The not-connected dialog is closed only once no connect or reconnect is in progress.
        dismissNotConnectedDialog();
      }

    } else if(connection.hasSlots() && !app.isHearingAidConnected()) {
      callback.onBluetoothOn();
    } else if (connection.isPairedBoth()) {
      // The session is reported lost and the manager released before the not-connected dialog
      // offers reconnect or cancel.
      app.getConnectionManager().onPaired();
      callback.onConnectionLost();
      app.getConnectionManager().release();
      if (!stopped) notConnectedDialog.show();
    } else if (connection.isPending()) {
      callback.onConnectionPending();
    }
    
    refresh();
  }
  
  public final void unbindBtbService() {
    
    // bound guards the call, since unbinding a connection that is not bound throws;
    // serviceConnection is cleared so the next connectToPairedDevice makes a new one.
    if (bound) {
    	activity.unbindService(serviceConnection);
    	serviceConnection = null;
      bound = false;
    }
  }  
  
  
  /** Leaves the BTB service, as an activity's onStop does. */
  public final void stop() {
    onNoSas();
    unbindBtbService();
  }

  public final boolean isScanning() {
    return scanTask != null;
  }

  public final void cancelDiscovery() {
    if (bluetoothAdapter != null) bluetoothAdapter.cancelDiscovery(); 
  }
  
  public final void showConnecting() {
    if (!stopped) {
      connectingDialog.setTitle(R.string.connecting);
      connectingDialog.show();
    }
  }
  
  public final void hideConnecting() {
    if(!stopped) {
      if (connectingDialog.isShowing()) connectingDialog.dismiss();
    }
  }
  
  public final void onNoSas() {
    hideConnecting();
    dismissNotConnectedDialog();
  }
  
  public final void onPause() {
    stopped = true;
    
    // The receiver must have been registered by onResume; unregistering one that is not registered
    // throws.
    activity.unregisterReceiver(receiver);
    
    // save connection state
    BtbConnection connection = app.getConnectionManager().getConnection();
    PreferenceStore.saveLastKnownStatus(activity, connection.getStatus());
    
    stopScanning();
    
    unbindBtbService();
  }
  
  /**
   * Connects before scanning so startScanning sees the session as it stands; stopped is cleared
   * only after both calls, and the receiver then listens for com.dratatia.status.event broadcasts.
   */
  public final void onResume() {
    connectToPairedDevice();
    startScanning();
    stopped = false;
	  activity.registerReceiver(receiver, new IntentFilter("com.dratatia.status.event"));
  }
  
  /**
   * Stops scanning and unbinds as onPause does, then releases and re-prepares the connection
   * manager before connecting and scanning again.
   */
  public final void onReconnect() {
    stopScanning();
    unbindBtbService();
    app.getConnectionManager().release();
    app.getConnectionManager().prepare();
    connectToPairedDevice();
    startScanning();    
  }
  
  /**
   * Swaps in a new BeaconSession while scanning is stopped, so the restart picks its task type
   * from that session rather than the old one.
   */
  public final void onConnectionLost() {
    unbindBtbService();
    stopScanning();
    app.getConnectionManager().setConnection(BeaconSession.create(app));
    startScanning();
  }


  
  public final void showConnectingTitle() {
	    
    SpannableString string = new SpannableString(activity.getString(R.string.connecting_to_hi));
    // The span covers the whole title and scales it to 101 percent of its normal size.
    string.setSpan(new RelativeSizeSpan(1.01f), 0, string.length(), 0);
    connectingDialog.setTitle(string);
  }
  
  /**
   * <p>Invokes the disconnection procedure in the service if it is bound.</p>
   */
  public final void disconnectService() {
    if(bound) service.disconnect();
  }
}
