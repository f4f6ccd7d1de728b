/*
 * Main control screen: a ViewPager of hearing-aid pages, a page indicator, a mute button and a
 * settings button, all refreshed from the current BtbConnection. onCreate builds the pager and
 * chooses the first page from the connection mode. onResume registers modelReceiver for
 * "com.dratatia.event" broadcasts, starts the connector outside demo mode and may offer to turn
 * off system sounds; onPause unregisters the receiver. processModelChangeIntent dispatches a
 * model-change intent by command: it updates views, shows or dismisses the search and warning
 * dialogs, and restarts the connector when it is not scanning. ModelListener and base-class
 * callbacks keep the indicator, buttons and menu in step with connection changes.
 */
package com.dratatia.remotecontrol.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbSlot;
import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.model.ModeType;
import com.dratatia.btb.model.Side;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.protocol.Command;
import com.dratatia.remotecontrol.AppServices;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity2.ActivityController;
import com.dratatia.remotecontrol.activity2.ModelListener;
import com.dratatia.remotecontrol.common.BTBConnectionActivity;
import com.dratatia.remotecontrol.util.Analytics;
import com.dratatia.remotecontrol.util.LogTagUtil;
import com.dratatia.remotecontrol.util.WelcomeDialogs;
import com.dratatia.remotecontrol.view.Alignment;
import com.dratatia.remotecontrol.view.HearingAidPagerAdapter;
import com.dratatia.remotecontrol.view.RCMuteButton;
import com.dratatia.remotecontrol.view.SettingsButton;

import java.util.Comparator;
import java.util.PriorityQueue;

public class VolumeActivity extends BTBConnectionActivity implements ModelListener {
    HearingAidPagerAdapter volumeAdapter;
    ViewPager viewPager;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts reach the activity only
     * while it is in the foreground. The two calls must stay paired, because unregisterReceiver
     * throws for a receiver that is not registered.
     */
    private final BroadcastReceiver modelReceiver = new ModelChangeReceiver(this);

    private ImageView pageIndicator;

    static String TAG = LogTagUtil.tagFor(VolumeActivity.class);

    private WelcomeDialogs welcomeDialogs;
    ActivityController menuHelper;
    RCMuteButton muteButton;

    /**
     * Non-null once the sound recommendation dialog has been built, which keeps onResume from
     * showing it again for this activity instance. It stays null while both system sounds are off,
     * so the check repeats on every resume.
     */
    private AlertDialog.Builder soundDialogBuilder;

    private static final Comparator queueComparator = new QueueComparator();

	PriorityQueue eventQueue = new PriorityQueue(11, queueComparator);

    /**
     * While this is nonzero, onConnectionChanged skips its view refresh; see isBusy.
     */
    int busyCount = 0;

    /**
     * Holds the value returned by Analytics.trackEvent for the connection-lost event, and is
     * passed back in on the next call.
     */
    private boolean connectionLostShown;

    /**
     * A null session leaves every view unchanged. Otherwise the mute button is visible only for
     * the PALPATINE3 model. The session is then pushed into the pager adapter before the mute
     * button and indicator are refreshed for the adapter's current page.
     */
    private void updateForModel(BtbConnection session) {
        if (session == null) {
            return;
        }
        if (session.getDeviceModel() == DeviceModel.PALPATINE3) {
            muteButton.setVisibility(View.VISIBLE);
        }else {
            muteButton.setVisibility(View.GONE);
        }
        volumeAdapter.updateDevice(session);
        muteButton.setBtb(session, volumeAdapter.getCurrentPage());
        updateIndicator(session, volumeAdapter.getCurrentPage());
    }

    /**
     * The indicator image is chosen by a level equal to the Alignment ordinal, so the drawable's
     * levels must follow the enum order; for example, ordinal 2 sets level 2.
     */
    final void updateIndicator(BtbConnection session, Alignment selected) {
        updateIndicatorVisibility(session);
        pageIndicator.setImageLevel(selected.ordinal());
        pageIndicator.invalidate();
    }

    // Updates the views for the command carried by a model change broadcast.
    static void processModelChangeIntent(VolumeActivity activity, Intent intent) {
        // Missing extras fall back to the invalid command byte and the undefined side.
        Command command = Command.fromByte(intent.getByteExtra("command",
                Command.APP_SPECIFIC_INVALID_COMMAND.toByte()));
        BtbConnection session = activity.getSession();
        Side side = Side.fromByte(intent.getByteExtra("side", Side.UNDEFINED.toByte()));
        switch (command) {
            // A confirmation or beacon refreshes the whole screen and then decides the dialogs for
            // the hearing aid on the broadcast side. A disconnected aid with search enabled shows
            // the search dialog. Otherwise the search dialog is dismissed, and if warnings are
            // enabled and not yet acknowledged, an out-of-range warning takes precedence over a
            // not-found error.
            case CONFIRM_COMMAND:
            case MCU_GET_BEACON:
                activity.updateForModel(session);
                activity.updateConnectionStatus();
                BtbSlot hearingAid = session.getHearingAid(side);
                // With no hearing aid for this side, no search or warning dialog is shown or
                // dismissed.
                if (hearingAid != null) {
                    if (hearingAid.isDisconnected() && session.isSearchEnabled()) {
                        activity.showSearchDialog();
                    } else {
                        activity.dismissSearchDialog();
                        if (session.isWarningsEnabled() && !hearingAid.isWarningAcknowledged()) {
                            if (hearingAid.hasWarning()) {
                                activity.dismissSearchDialog();
                                activity.onSasOutOfRange(hearingAid);
                            } else if (hearingAid.hasError()) {
                                activity.dismissSearchDialog();
                                activity.onSasNotFound(hearingAid);
                            }
                        }
                    }
                }
                // If the connector has stopped scanning, it is restarted and the menu headset and
                // mute buttons are refreshed again.
                if (!activity.isConnectorRunning()) {
                    activity.startConnector();
                    activity.menuHelper.updateHeadset(session);
                    activity.muteButton.updateButtons();
                }
                break;
            case PROGRAM_NAME_COMPLETE:
                activity.menuHelper.updateHeadset(session);
                break;
            case GET_PAIRING_INFORMATION:
                // When pairing information arrives, the pager jumps without animation to page 1 if
                // both sides are in use, otherwise to page 0, and the adapter reloads its pages.
                activity.viewPager.setCurrentItem(activity.getSession().getMode() == ModeType.BOTH ? 1 : 0, false);
                activity.volumeAdapter.reload();
                break;
            default:
                break;
        }
    }

    private void updateIndicatorVisibility(BtbConnection session) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        // onConnectionChanged compares against exactly these two states to decide when to
        // re-evaluate.
        if (session.isPageIndicatorHidden()) {
            pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the layout has no settings button. Otherwise it shows the demo label only
     * in demo mode, lets the button pick its drawable from the session, and turns off child
     * clipping on every ancestor ViewGroup up to the root.
     */
    private void updateSettingsButton(BtbConnection session) {
		SettingsButton settingsButton = (SettingsButton) findViewById(R.id.settings_button);
		if (settingsButton != null) {
		    TextView demoText = (TextView) findViewById(R.id.demobox);
		    if (demoText != null && session.isDemo()) {
		        demoText.setVisibility(View.VISIBLE);
		    } else if (demoText != null) {
                demoText.setVisibility(View.GONE);
		    }
	        settingsButton.setupDrawable(session);
	        // Let the button draw outside the bounds of its parents
	        ViewParent p = settingsButton.getParent();
	        while (p != null) {
	            if (p instanceof ViewGroup) {
                    ((ViewGroup)p).setClipChildren(false);
                }
	            p = p.getParent();
	        }
		}
    }

    /**
     * A beacon or confirmation ends a program change and may have changed the connection.
     */
    final void updateConnectionStatus() {
        dismissChangingProgress();
        onConnectionChanged();
        menuHelper.updateHeadset(getSession());
    }

    /**
     * The connector counts as running only while it is scanning, so processModelChangeIntent
     * restarts it whenever scanning has stopped.
     */
    final boolean isConnectorRunning() {
        return getConnector().isScanning();
    }

    @Override
    public final void onProgramChanging() {
        showChangingProgress();
    }

    /**
     * A nonzero busyCount suppresses only the view refresh in onConnectionChanged; lost-connection
     * tracking and the warning update still run.
     */
    final boolean isBusy() {
        return busyCount != 0;
    }

    @Override
    public final void onBeaconsEmpty() {
        // When no beacons remain, the connector is asked to reconnect and the settings button is
        // redrawn for the current session.
        getConnector().onReconnect();
        updateSettingsButton(getSession());
    }

    @Override
    public final void onConnectionChanged() {
        BtbConnection s = getSession();
        // The indicator is re-evaluated only on a transition: connected while hidden, or
        // disconnected while shown. On disconnect the search dialog is dismissed first.
        if (!isBusy()) {
            volumeAdapter.updateDevice(s);
            muteButton.updateButtons();
            if (s.isConnected() && pageIndicator.getVisibility() == View.INVISIBLE) {
                updateIndicatorVisibility(s);
            }
            
            if (!s.isConnected() && pageIndicator.getVisibility() == View.VISIBLE) {
                dismissSearchDialog();
                updateIndicatorVisibility(s);
            }
            
            pageIndicator.invalidate();
        }
        boolean lostConnection = s.isConnectionLost();
        if (lostConnection) {
            connectionLostShown = Analytics.trackEvent((GNApplicationContext)getApplicationContext(), "Connection to BtB lost", "connectionLost", 1, connectionLostShown);
        }
        // The menu warning is updated on every call, which also clears it once the connection is
        // no longer lost.
        menuHelper.updateWarning(s, lostConnection);
    }

    @Override
    protected final void onConnectedExtra() {
        BtbConnection session = getSession();
        updateSettingsButton(session);
        menuHelper.updateHeadset(session);
        volumeAdapter.updateDevice(session);
        Analytics.trackEvent((GNApplicationContext)getApplicationContext(), "userChoseDemoModeFromDialog", "mode changed", 0, false);
        // After connecting, the screen shows page 1 in both-sided mode, otherwise page 0, matching
        // the choice made in onCreate.
        viewPager.setCurrentItem(session.getMode() == ModeType.BOTH ? 1 : 0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.volume);
        // When show_tablogo is false, the bottom-bar logo is hidden but keeps its space.
        if (!getResources().getBoolean(R.bool.show_tablogo)) {
            final ImageView imageView = (ImageView) findViewById(R.id.bottombar_logo_image);
            imageView.setVisibility(View.INVISIBLE);
        }
        welcomeDialogs = new WelcomeDialogs(this, this);
        menuHelper = ActivityController.create(this, this, getSession());
        viewPager = (ViewPager)findViewById(R.id.volumelayout);
        // Keeps up to three pages on each side of the current one alive, so swiping between
        // hearing-aid pages does not recreate their views.
        viewPager.setOffscreenPageLimit(3);
        volumeAdapter = new HearingAidPagerAdapter((GNApplicationContext) getApplicationContext(), viewPager);
        viewPager.setAdapter(volumeAdapter);
        BtbConnection session = ((GNApplicationContext) getApplicationContext()).getConnectionManager().getConnection();
        volumeAdapter.setDevice(session);
        // Calling equals on the constant treats a null mode as not BOTH, so such a session opens
        // on page 0.
        if (ModeType.BOTH.equals(session.getMode())) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        pageIndicator = (ImageView)findViewById(R.id.pageindicator);
        muteButton = (RCMuteButton) findViewById(R.id.mutebutton);
        muteButton.setStateChangeListener(new MuteStateListener(this));
        // The mute button is given the same adapter as the pager, so both see the same current
        // page.
        muteButton.setPagerAdapter(volumeAdapter);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.createOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Demo program names are cleared from preferences every time this activity is destroyed,
        // including destruction for a configuration change.
        PreferenceStore.clearDemoProgramNames((GNApplicationContext) getApplicationContext());
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return menuHelper.handleMenuItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(modelReceiver);
        // Welcome dialogs are closed on pause; onResume shows the current one again if a welcome
        // is still needed.
        welcomeDialogs.dismissAll();
    }

    @Override
    protected void onResume() {
        // Views are refreshed from the connection manager's current connection. The welcome flow
        // takes priority, and the sound recommendation is considered only when no welcome is
        // needed.
        super.onResume();
        AppServices appServices = ((GNApplicationContext) getApplicationContext()).getConnectionManager();
        BtbConnection session = appServices.getConnection();
        updateSettingsButton(session);
        registerReceiver(modelReceiver, new IntentFilter("com.dratatia.event"));
        if (!isDemoMode()) {
            startConnector();
        }
        updateForModel(session);
        menuHelper.updateHeadset(session);
        volumeAdapter.selectInitialView(appServices.getConnection());
        if (welcomeDialogs.needsWelcome()) {
            welcomeDialogs.showCurrentDialog();
        } else {
            if (soundDialogBuilder == null) {
                ContentResolver cr = getContentResolver();
                // Both settings default to 1 when absent, so a missing value counts as enabled and
                // the dialog is offered.
                boolean dtmfTone = Settings.System.getInt(cr, Settings.System.DTMF_TONE_WHEN_DIALING, 1) != 0;
                boolean soundEffects = Settings.System.getInt(cr, Settings.System.SOUND_EFFECTS_ENABLED, 1) != 0;
                if (dtmfTone || soundEffects) {
                    String msg = getString(R.string.ef_recommend_disable_sounds_message);
                    soundDialogBuilder = new AlertDialog.Builder(VolumeActivity.this)
                        .setTitle(getString(R.string.ef_recommend_disable_sounds_title))
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, new SoundEffectsDialogListener(this, cr))
                        .setNegativeButton(R.string.cancel, new CancelSoundListener(this))
                        .setCancelable(false);
                    AlertDialog dialog = soundDialogBuilder.create();
                    dialog.show();
                }
            }
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.p.a((Context)this).a(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.p.a((Context)this).a();
	}

}
