/*
 * Walks the volume screen's first-run dialogs by pressing buttons on the newest alert dialog and
 * checking the next dialog's title, then the stored preferences and the session. From the welcome
 * dialog, positive leads to the important notice, the terms of use, the sounds prompt and the
 * ready dialog. Negative on the welcome or the terms leads to the demo offer. The sounds prompt
 * appears only while the system sounds are on.
 */
package com.dratatia.remotecontrol.util;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;

import com.dratatia.btb.DemoMode;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.session.BeaconSession;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;
import com.dratatia.remotecontrol.activity.VolumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The first-run flow and the sounds prompt, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    private static VolumeActivity start() {
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Acts only on the newest alert dialog, so each click must come after the dialog it targets
     * has been shown.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestSupport.idle();
    }

    private static void assertShows(VolumeActivity activity, int title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
    }

    /**
     * Reads the DTMF tone and sound effects settings as "dtmf,effects". An unset setting counts as
     * 1, so an untouched device reads "1,1".
     */
    private static String sounds() {
        return Settings.System.getInt(TestSupport.app().getContentResolver(), "dtmf_tone", 1) + ","
                + Settings.System.getInt(TestSupport.app().getContentResolver(), "sound_effects_enabled", 1);
    }

    private static void setSounds(int on) {
        Settings.System.putInt(TestSupport.app().getContentResolver(), "dtmf_tone", on);
        Settings.System.putInt(TestSupport.app().getContentResolver(), "sound_effects_enabled", on);
    }

    @Test
    public void connectAndAcceptTurnSoundsOffAndHandOnToTheConnector() throws Exception {
        VolumeActivity activity = start();
        BtbConnection first = activity.getSession();
        // Positive on the sounds prompt sets both settings to 0 and shows a toast with the
        // prompt's title. The final positive stores terms acceptance for the app version, disables
        // demo mode and marks the flow done, replacing the first session with a non-demo one.
        click(BUTTON_POSITIVE);
        assertShows(activity, R.string.ef_important_notice_title);
        click(BUTTON_POSITIVE);
        assertShows(activity, R.string.terms_of_use_title);
        click(BUTTON_POSITIVE);
        assertShows(activity, R.string.ef_recommend_disable_sounds_title);
        click(BUTTON_POSITIVE);
        assertEquals("0,0", sounds());
        assertEquals(activity.getString(R.string.ef_recommend_disable_sounds_title), ShadowToast.getTextOfLatestToast());
        assertShows(activity, R.string.ef_you_are_ready_title);
        click(BUTTON_POSITIVE);
        assertTrue(PreferenceStore.isTermsAccepted(activity, PreferenceStore.getAppVersion(activity)));
        assertEquals(DemoMode.DISABLED, PreferenceStore.isDemoMode(activity));
        assertTrue(PreferenceStore.isEntryFlowCompleted(activity));
        assertNotSame(first, activity.getSession());
        assertFalse(activity.getSession().isDemo());
    }

    @Test
    public void pauseDismissesTheNoticeAndResumeShowsItAgain() {
        ActivityController<VolumeActivity> controller = Robolectric.buildActivity(VolumeActivity.class).setup();
        TestSupport.idle();
        click(BUTTON_POSITIVE);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Pausing dismisses the notice, and resuming shows the notice again rather than the
        // welcome dialog.
        controller.pause();
        assertFalse(notice.isShowing());
        controller.resume();
        TestSupport.idle();
        assertShows(controller.get(), R.string.ef_important_notice_title);
    }

    @Test
    public void tryDemoRunsTheDemoAndTheNextStartShowsOnlyTheSoundPrompt() {
        VolumeActivity activity = start();
        // Accepting the demo offer enables demo mode with a BeaconSession, shows the demo box and
        // marks the flow done. A new start therefore shows only the sounds prompt, since the
        // sounds are still unset.
        click(BUTTON_NEGATIVE);
        assertShows(activity, R.string.ef_welcome_option_demo);
        click(BUTTON_POSITIVE);
        assertEquals(DemoMode.ENABLED, PreferenceStore.isDemoMode(activity));
        assertTrue(activity.getSession() instanceof BeaconSession);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.demobox).getVisibility());
        assertTrue(PreferenceStore.isEntryFlowCompleted(activity));
        assertShows(start(), R.string.ef_recommend_disable_sounds_title);
    }

    @Test
    public void declineOffersTheDemoAndAcceptWithSoundsOffSkipsToReady() {
        VolumeActivity activity = start();
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        // With the welcome and notice accepted and the terms declined, the demo offer appears.
        // Once the sounds are turned off, the next run goes from the terms straight to the ready
        // dialog.
        click(BUTTON_NEGATIVE);
        assertShows(activity, R.string.ef_welcome_option_demo);
        setSounds(0);
        activity = start();
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        assertShows(activity, R.string.ef_you_are_ready_title);
        // With the app's own package removed from the package manager, the final OK leaves the
        // flow incomplete and demo mode undefined.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        click(BUTTON_POSITIVE);
        assertFalse(PreferenceStore.isEntryFlowCompleted(activity));
        assertEquals(DemoMode.UNDEFINED, PreferenceStore.isDemoMode(activity));
    }

    @Test
    public void soundPromptShowsOnceAndOnlyOkTurnsSoundsOff() {
        TestSupport.ready(true);
        setSounds(1);
        ActivityController<VolumeActivity> controller = Robolectric.buildActivity(VolumeActivity.class).setup();
        TestSupport.idle();
        assertShows(controller.get(), R.string.ef_recommend_disable_sounds_title);
        // Cancel leaves both sounds on, and a pause and resume does not bring the prompt back.
        // After a fresh start, OK turns both sounds off.
        click(BUTTON_NEGATIVE);
        assertEquals("1,1", sounds());
        controller.pause().resume();
        TestSupport.idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        start();
        click(BUTTON_POSITIVE);
        assertEquals("0,0", sounds());
    }
}
