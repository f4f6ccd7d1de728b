package com.dratatia.remotecontrol.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;
import com.dratatia.remotecontrol.activity.VolumeActivity;
import com.dratatia.remotecontrol.util.BrandResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The change-program menu of the volume screen: program dialog, choice, title and refusal popup. */
@RunWith(RobolectricTestRunner.class)
public class ProgramChangeTest {

    private static VolumeActivity start() {
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static ExpandableListView openDialog(VolumeActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.change_program));
        TestSupport.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.standard_program_list);
    }

    /**
     * Position indexes the list's laid-out child views, so it equals the flat position only while
     * the first row is on screen. Group headers count as rows.
     */
    private static CheckedTextView tap(ExpandableListView list, int position) {
        CheckedTextView row = (CheckedTextView) list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    private static String text(ExpandableListView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /**
     * String.valueOf turns a null title into "null", so the empty-string check in the last test
     * tells an empty title apart from a missing one.
     */
    private static String title(VolumeActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * When a change is refused, the menu click shows a toast instead of the dialog. The toast's
     * view holds a WebView, and this returns the HTML last loaded into it.
     */
    private static String popup(VolumeActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.change_program));
        WebView web = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void choosingProgramFromMenuSetsItOnSessionAndTitle() {
        TestSupport.ready(true);
        BtbConnection session = TestSupport.app().getConnectionManager().getConnection();
        // Stores a phone-side name for program 2 under the key built from this session, before the
        // activity starts, so row 2 of the dialog reads "Music".
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit()
                .putString(PreferenceStore.programNameFromPhoneSettings(session, 2), "Music").commit();
        VolumeActivity activity = start();
        ExpandableListView list = openDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        // The flat layout as asserted: row 0 is the first header, rows 1 to 4 are standard
        // programs, row 5 is the streamer header, and row 6 is the preset at index 4. Row 1 is
        // checked as the current program.
        assertEquals(activity.getString(R.string.streamer_programs), text(list, 5));
        assertEquals(session.getPresets().get(4).getFriendlyName(session), text(list, 6));
        assertTrue(((CheckedTextView) list.getChildAt(1)).isChecked());

        CheckedTextView music = tap(list, 2);
        assertEquals("Music", music.getText().toString());
        assertEquals("Music", session.getProgramName());
        // Choosing a row closes the program dialog at once. The activity then shows another
        // dialog, which is gone once TestSupport.idle has run.
        assertFalse(dialog.isShowing());
        assertEquals("Music", title(activity));
        assertTrue(activity.isDialogShowing());
        TestSupport.idle();
        assertFalse(activity.isDialogShowing());
    }

    @Test
    public void tappingTheOnlySelectedProgramTogglesBack() {
        TestSupport.ready(true);
        VolumeActivity activity = start();
        tap(openDialog(activity), 3);
        TestSupport.idle();
        // A second tap on the row already chosen leaves it checked but sets the session back to
        // P1, and the title follows.
        assertTrue(tap(openDialog(activity), 3).isChecked());
        TestSupport.idle();
        assertEquals("P1", activity.getSession().getProgramName());
        assertEquals("P1", title(activity));
    }

    @Test
    public void refusalPopupSaysWhyProgramCannotChange() {
        TestSupport.ready(true);
        VolumeActivity activity = start();
        BtbConnection session = activity.getSession();
        session.setProgram(session.getPresets().get(7));
        TestSupport.idle();
        assertEquals(BrandResources.getLocalizedString(activity.getResources(), R.string.program_change_invalid),
                popup(activity));
        // Preset index 7 gave the program_change_invalid text. With both aids also deactivated,
        // the text becomes the not-active one. The two toasts and the null latest dialog show that
        // the program dialog never opened.
        session.getLeft().deactivate();
        session.getRight().deactivate();
        TestSupport.idle();
        assertEquals(BrandResources.getLocalizedString(activity.getResources(),
                R.string.program_change_hearingaids_notactive), popup(activity));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void titleFollowsProgramStateAndUnknownStateKeepsIt() {
        TestSupport.ready(false);
        VolumeActivity activity = start();
        Headset headset = Headset.forAddress("00:00:00:00:05:01");
        headset.connect();
        // A program of 3, reported by broadcast, puts P3 in the title. A later program of 0 leaves
        // the title and the open dialog unchanged, while a disconnect empties the title and closes
        // the dialog.
        headset.program = 3;
        report(headset);
        assertEquals("P3", title(activity));
        openDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        headset.program = 0;
        report(headset);
        assertEquals("P3", title(activity));
        assertTrue(dialog.isShowing());
        headset.disconnect();
        report(headset);
        assertEquals("", title(activity));
        assertFalse(dialog.isShowing());
    }

    /**
     * The intent carries only the device address; the program and link state live on the Headset
     * object kept for that address.
     */
    private static void report(Headset headset) {
        TestSupport.app().sendBroadcast(new Intent("com.dratatia.status.event")
                .putExtra("btb.device.address", headset.getAddress()));
        TestSupport.idle();
    }
}
