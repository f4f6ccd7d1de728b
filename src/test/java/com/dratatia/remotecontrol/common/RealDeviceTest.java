package com.dratatia.remotecontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.DemoMode;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BeaconType;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.model.ModeType;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;
import com.dratatia.remotecontrol.activity.VolumeActivity;
import com.dratatia.remotecontrol.util.BrandResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The real streamer path: bonded device, BtbConnectorService, the stand-in device and back into the screens. */
@RunWith(RobolectricTestRunner.class)
public class RealDeviceTest {
    private final List<ActivityController<VolumeActivity>> started = new ArrayList<>();
    private BtbConnectorService service;
    private Headset headset;

    @After
    public void pauseAll() {
        for (ActivityController<VolumeActivity> c : started) {
            c.pause();
        }
    }

    /**
     * Replaces the adapter's bonded set with one device per address, each with the given name, and
     * grants BLUETOOTH_CONNECT so the app can read them.
     */
    private static void pair(String name, String... macs) {
        TestSupport.ready(false);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = new HashSet<>();
        for (String mac : macs) {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            shadowOf(device).setName(name);
            devices.add(device);
        }
        shadowOf(adapter).setBondedDevices(devices);
    }

    private VolumeActivity launch() {
        ActivityController<VolumeActivity> c = Robolectric.buildActivity(VolumeActivity.class).setup();
        started.add(c);
        TestSupport.idle();
        return c.get();
    }

    private VolumeActivity start(String mac) {
        pair("Hearing Aid Phone", mac);
        Intent intent = new Intent(TestSupport.app(), BtbConnectorService.class).putExtra("btb.device.address", mac);
        service = Robolectric.buildService(BtbConnectorService.class, intent).create().get();
        // Registers the service's binder for its component, so the activity's bind to
        // BtbConnectorService reaches this instance.
        shadowOf(TestSupport.app()).setComponentNameAndServiceForBindService(
                new ComponentName(TestSupport.app(), BtbConnectorService.class), service.onBind(intent));
        headset = Headset.forAddress(mac);
        VolumeActivity activity = launch();
        status();
        return activity;
    }

    private void status() {
        service.requestStatus();
        TestSupport.idle();
    }

    /**
     * Returns the dialog that was clicked, so the caller can later check that it was dismissed.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        TestSupport.idle();
        return dialog;
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void volumeChangeRoundTripsThroughStandInDevice() {
        VolumeActivity activity = start("00:11:22:33:44:01");
        BtbConnection session = activity.getSession();
        assertTrue(session.isHearingAidsActive());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.volumelayout)).getAdapter().getCount());

        session.setVolume(false, 2, true, BeaconType.LEFT, session.getLeft());
        session.getLeft().submitVolume();
        assertEquals(2, headset.aids[0].volume);
        assertEquals(0, headset.aids[1].volume);
        status();
        assertFalse(session.hasPendingChanges());
        assertEquals(2, session.getLeft().getLevel());
    }

    @Test
    public void pairedDeviceCountPicksDialogOrClosesWithoutAdapter() {
        // With the lowercase name, the screen reports zero paired devices even though one device
        // is bonded. Its negative button turns on demo mode.
        pair("hearing aid phone", "00:11:22:33:44:02");
        VolumeActivity zero = launch();
        assertEquals(BrandResources.getLocalizedString(zero.getResources(), R.string.zero_paired_devices), message());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(zero.getSession().isDemo());
        assertEquals(DemoMode.ENABLED, PreferenceStore.isDemoMode(zero));

        pair("Hearing Aid Phone", "00:11:22:33:44:03", "00:11:22:33:44:04");
        VolumeActivity several = launch();
        assertEquals(BrandResources.getLocalizedString(several.getResources(), R.string.multiple_bluetooth_paired), message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(several).getNextStartedActivity().getAction());
        assertFalse(several.getSession().isDemo());

        // With Bluetooth unsupported, ready(false) runs again before launching. The screen then
        // shows a toast and finishes.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        TestSupport.ready(false);
        VolumeActivity none = launch();
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void connectionLostShowsNotConnectedDialogAndReconnectRebinds() {
        VolumeActivity activity = start("00:11:22:33:44:05");
        BtbConnection lost = activity.getSession();
        headset.state = Headset.PENDING;
        status();
        assertTrue(lost.isConnectionLost());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.btbconnectednobeacons), message());

        headset.connect();
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        BtbConnection fresh = activity.getSession();
        assertNotSame(lost, fresh);
        status();
        assertTrue(fresh.isHearingAidsActive());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pendingFactoryResetRunsOnceThenDisconnects() {
        VolumeActivity activity = start("00:11:22:33:44:06");
        headset.aids[0].volume = 3;
        TestSupport.app().setResetPending(true);
        status();
        assertFalse(TestSupport.app().isResetPending());
        assertEquals(0, headset.aids[0].volume);
        assertEquals(Headset.OFF, headset.state);
        assertFalse(activity.getSession().isConnected());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        headset.connect();
        headset.aids[0].volume = 3;
        status();
        assertEquals(3, headset.aids[0].volume);
        assertEquals(Headset.CONNECTED, headset.state);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lastKnownStatusIsSavedOnPauseAndRestoredAtStart() {
        start("00:11:22:33:44:07");
        // A different model, an unpaired right aid and a left minimum of -6 are staged before the
        // pause, which saves them. When restored, the mode is LEFT and the mute button is gone.
        headset.model = DeviceModel.PALPATINE2;
        headset.aids[1].paired = false;
        headset.aids[0].minVolume = -6;
        status();
        // Taken out of started so that @After does not pause this controller a second time.
        started.remove(0).pause();
        headset.disconnect();

        TestSupport.ready(false);
        BtbConnection restored = TestSupport.app().getConnectionManager().getConnection();
        assertEquals(DeviceModel.PALPATINE2, restored.getDeviceModel());
        assertEquals(ModeType.LEFT, restored.getMode());
        assertEquals(-6, restored.getLeft().getMinVolume());
        VolumeActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.mutebutton).getVisibility());
    }
}
