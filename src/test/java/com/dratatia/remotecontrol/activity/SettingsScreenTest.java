/*
 * Tests the settings screen through its preference list: renaming programs, the name field's input
 * filter, clearing names, the program categories and the demo-mode switch. open readies the app
 * and builds the screen, and row looks up a preference by key. click finds that preference's
 * adapter position and clicks it as the list would, and confirm presses the latest dialog's
 * positive button. Each helper idles the main looper so posted work and broadcasts settle before
 * the next assertion. Values are read back from the default shared preferences, the rows' titles
 * and the session's program list.
 */
package com.dratatia.remotecontrol.activity;

import static com.dratatia.remotecontrol.TestSupport.app;
import static com.dratatia.remotecontrol.TestSupport.idle;
import static com.dratatia.remotecontrol.TestSupport.ready;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.DemoMode;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.remotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: program names, clear settings, demo mode and its link rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * Key of the first program name in demo mode. In the tests here, real-mode keys have the same
     * form without the demo_ prefix.
     */
    private static final String DEMO_P1 = "demo_program_name_from_phone_settings1";

    /**
     * The idle after setup lets broadcasts and posted refreshes from building the screen finish
     * before the test reads rows.
     */
    private static SettingsActivity open(boolean demo) {
        ready(demo);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Preference row(SettingsActivity activity, String key) {
        return activity.getPreferenceScreen().findPreference(key);
    }

    /**
     * Clicking by adapter position goes through the same path as a user tap, so an
     * EditTextPreference opens its dialog and a checkbox toggles. If the preference is not in the
     * adapter, nothing is clicked.
     */
    private static void click(SettingsActivity activity, Preference preference) {
        idle();
        ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // The view is null and the id is the position; the list resolves the item from the
                // position.
                activity.getListView().performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * Gives the child count and the first child's title joined by a space. Example: one child
     * titled P1 gives "1 P1".
     */
    private static String title(SettingsActivity activity, String category) {
        PreferenceCategory cat = (PreferenceCategory) row(activity, category);
        return cat.getPreferenceCount() + " " + cat.getPreference(0).getTitle();
    }

    @Test
    public void renamedProgramIsStoredAndShownInRowAndProgramDialog() {
        ready(true);
        VolumeActivity volume = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        idle();
        volume.findViewById(R.id.settings_button).performClick();
        // The settings button's intent is captured and reused, so the screen is checked as
        // launched from the volume screen.
        Intent intent = shadowOf(volume).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();

        EditTextPreference p1 = (EditTextPreference) row(activity, DEMO_P1);
        click(activity, p1);
        // The text is set on the dialog's field after the click has opened it; confirming then
        // stores it.
        p1.getEditText().setText("Garden");
        confirm();

        assertEquals("Garden", prefs().getString(DEMO_P1, null));
        assertEquals("Garden", row(activity, DEMO_P1).getTitle().toString());
        // The new name must reach the session's first program too, not only the preference and the
        // row title.
        assertEquals("Garden", app().getConnectionManager().getConnection().getPrograms().get(0).toString());
    }

    @Test
    public void nameFieldKeepsLettersDigitsSingleInnerSpacesUpToTenCharacters() {
        SettingsActivity activity = open(true);
        EditText field = ((EditTextPreference) row(activity, DEMO_P1)).getEditText();

        // Appending one character at a time runs the field's filter on each keystroke. Leading
        // spaces are dropped, as are the ! and #, and the double space becomes one. Input stops at
        // ten characters, so "Hi there 2" is exactly ten.
        for (char c : "  Hi!  th#ere 2024".toCharArray()) {
            field.getText().append(c);
        }
        assertEquals("Hi there 2", field.getText().toString());

        field.setText("Hi there");
        // A space inserted next to an existing space is refused both times, so the text stays
        // unchanged.
        field.getText().insert(2, " ");
        field.getText().insert(3, " ");
        assertEquals("Hi there", field.getText().toString());

        // setText goes through the same filter: the leading space and the ? are removed and the
        // double space is reduced, giving "a bc".
        field.setText(" a  b?c");
        assertEquals("a bc", field.getText().toString());
    }

    @Test
    public void clearSettingsRemovesOnlyTheNamesOfTheCurrentMode() {
        // Seeds one demo name, one real name and a demo program count with commit so they are on
        // disk before the screen opens.
        prefs().edit().putString(DEMO_P1, "Demo").putString("program_name_from_phone_settings1", "Real")
                .putInt("demo_max_programs", 2).commit();
        SettingsActivity activity = open(true);
        assertEquals("Demo", row(activity, DEMO_P1).getTitle().toString());

        click(activity, row(activity, "clear settings"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm();

        assertFalse(prefs().contains(DEMO_P1));
        assertFalse(prefs().contains("demo_max_programs"));
        assertEquals("Real", prefs().getString("program_name_from_phone_settings1", null));
        assertEquals(activity.getString(R.string.settings_cleared), ShadowToast.getTextOfLatestToast());
        // With the stored name gone, the row falls back to its default title P1.
        assertEquals("P1", row(activity, DEMO_P1).getTitle().toString());

        // Switching demo mode off directly, without the checkbox, makes the next clear act on the
        // real-mode names.
        PreferenceStore.setDemoMode(app(), false);
        click(activity, row(activity, "clear settings"));
        confirm();
        assertFalse(prefs().contains("program_name_from_phone_settings1"));
    }

    @Test
    public void categoriesSayNotConnectedUntilTheStreamerReportsItsPrograms() {
        // In real mode with nothing connected, each category holds one disabled placeholder row
        // carrying the not-connected title.
        SettingsActivity activity = open(false);
        String notConnected = activity.getString(R.string.not_connected_to_hi_title);
        assertEquals("1 " + notConnected, title(activity, "standard_programs_header_key"));
        assertEquals("1 " + notConnected, title(activity, "streamer_programs_header_key"));
        assertFalse(((PreferenceCategory) row(activity, "standard_programs_header_key")).getPreference(0).isEnabled());

        Headset headset = Headset.forAddress("00:11:22:33:44:06");
        headset.state = Headset.CONNECTED;
        headset.programCount = 2;
        // The broadcast names only the device address; the programCount and state set above are
        // not passed with it.
        activity.sendBroadcast(new Intent("com.dratatia.status.event")
                .putExtra("btb.device.address", headset.getAddress()));
        idle();

        // Two programs turn the standard category into two rows named P1 and P2. The streamer
        // category then holds three rows.
        assertEquals("2 P1", title(activity, "standard_programs_header_key"));
        assertEquals(3, ((PreferenceCategory) row(activity, "streamer_programs_header_key")).getPreferenceCount());
        assertEquals(activity.getString(R.string.original_names_label) + " P2",
                row(activity, "program_name_from_phone_settings2").getSummary().toString());

        // With a zero sasMask on both aids, the next status broadcast leaves the streamer category
        // with one row saying there are no streaming programs.
        headset.aids[0].sasMask = 0;
        headset.aids[1].sasMask = 0;
        activity.sendBroadcast(new Intent("com.dratatia.status.event")
                .putExtra("btb.device.address", headset.getAddress()));
        idle();
        assertEquals("1 " + activity.getString(R.string.no_streaming_programs_title), title(activity, "streamer_programs_header_key"));
    }

    @Test
    public void demoModeCheckboxSwitchesSessionAndProgramList() {
        SettingsActivity activity = open(true);
        CheckBoxPreference demo = (CheckBoxPreference) row(activity, "demomode");
        assertTrue(demo.isChecked());

        // Unchecking switches the stored mode, the live connection and the list together, and the
        // demo program rows disappear.
        click(activity, demo);
        assertFalse(demo.isChecked());
        assertEquals(DemoMode.DISABLED, PreferenceStore.isDemoMode(app()));
        assertFalse(app().getConnectionManager().getConnection().isDemo());
        assertNull(row(activity, DEMO_P1));
        assertEquals("1 " + activity.getString(R.string.not_connected_to_hi_title),
                title(activity, "standard_programs_header_key"));

        // Checking it again restores the demo session and its program rows.
        click(activity, demo);
        assertTrue(demo.isChecked());
        assertEquals(DemoMode.ENABLED, PreferenceStore.isDemoMode(app()));
        assertTrue(app().getConnectionManager().getConnection().isDemo());
        assertNotNull(row(activity, DEMO_P1));
    }

    @Test
    public void linkRowsOpenAboutPairingGuideAndTutorial() {
        SettingsActivity activity = open(true);
        String[] keys = {"about", "pairing_guide", "tutorial"};
        Class<?>[] screens = {AboutActivity.class, PairingGuideActivity.class, TutorialActivity.class};
        // keys and screens are parallel arrays; each click must start the screen at the same
        // index.
        for (int i = 0; i < keys.length; i++) {
            click(activity, row(activity, keys[i]));
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
