/*
 * Drives the volume screen by touching and rendering its volume bars, then checks the session
 * levels, mute states, pages and alerts that follow. start builds the activity and keeps its
 * session, and the @After method tears it down, so each test must call start. realSession switches
 * to real mode and installs a fresh HeadsetSession fed from a test headset. y turns a volume level
 * into the bar's y coordinate; touch and pixel both use it, so presses and colour checks land on
 * the same rows. The beacon helper broadcasts a beacon command for one side and idles so the
 * screen reacts before the assertions.
 */
package com.dratatia.remotecontrol.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.model.Side;
import com.dratatia.btb.protocol.Command;
import com.dratatia.btb.session.HeadsetSession;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;
import com.dratatia.remotecontrol.view.LinkButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The volume screen: volume by touch, synced sides and ranges, mute buttons and the model broadcasts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumeScreenTest {
    private ActivityController<VolumeActivity> controller;
    private VolumeActivity activity;
    /**
     * The session is read from the activity in start; a test that installs a session before start
     * must read it again to get the same one.
     */
    private BtbConnection session;

    private void start() {
        controller = Robolectric.buildActivity(VolumeActivity.class).setup();
        activity = controller.get();
        session = activity.getSession();
        TestSupport.idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * The new HeadsetSession is fed the connected headset before it is installed as the app's
     * connection.
     */
    private Headset realSession(String address) {
        TestSupport.ready(false);
        Headset headset = Headset.forAddress(address);
        headset.connect();
        HeadsetSession s = new HeadsetSession(TestSupport.app());
        s.update(headset);
        TestSupport.app().getConnectionManager().setConnection(s);
        return headset;
    }

    private View bar(int page, int id) {
        return activity.findViewById(page).findViewById(id);
    }

    /**
     * Higher levels give smaller y, so higher levels sit higher on the bar. Example: with a bar
     * height of 232 the divisor is 23.2, so level 0 gives 78.995, level 2 gives 41.995 and level 4
     * gives 4.995.
     */
    private static float y(View bar, int level) {
        return (4 - level + 0.27f) * 1.85f * bar.getHeight() / (13 + 12 * 0.85f);
    }

    private static void touch(View bar, int action, int level) {
        // Every event shares down and event time 0, and x is the horizontal centre of the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y(bar, level), 0));
    }

    private static int pixel(View bar, int level) {
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Reads the centre pixel of the row for that level. Comparing it before and after an
        // action shows whether the row's drawing changed.
        return bitmap.getPixel(bar.getWidth() / 2, (int) y(bar, level));
    }

    private static void beacon(Side side) {
        TestSupport.app().sendBroadcast(new Intent("com.dratatia.event")
                .putExtra("command", Command.MCU_GET_BEACON.toByte()).putExtra("side", side.toByte()));
        TestSupport.idle();
    }

    @Test
    public void dragOnDemoBarsSetsBothSidesAndRedrawsThem() {
        TestSupport.ready(true);
        start();
        // Demo mode shows three pages, with the demo box visible.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(VISIBLE, activity.findViewById(R.id.demobox).getVisibility());
        View left = bar(R.id.center, R.id.leftvolumeindicator);
        View right = bar(R.id.center, R.id.rightvolumeindicator);
        int empty = pixel(right, 2);
        // The result is discarded; the call only makes the bar draw once before the touches.
        pixel(left, 0);
        // A press at level 1 then a move to 2 starts a drag. The left side reports tracking until
        // the finger lifts.
        touch(left, ACTION_DOWN, 1);
        touch(left, ACTION_MOVE, 2);
        assertTrue(session.getLeft().isTracking());
        touch(left, ACTION_UP, 2);
        TestSupport.idle();
        assertEquals(2, session.getLeft().getLevel());
        assertEquals(2, session.getRight().getLevel());
        // In demo mode both sides take the new level on release. No change is left pending after
        // idling.
        assertFalse(session.hasPendingChanges());
        assertNotEquals(empty, pixel(right, 2));
        // The row above the new level still looks as it did before the drag, so exactly rows up to
        // level 2 are filled.
        assertEquals(empty, pixel(right, 3));
    }

    @Test
    public void touchMovesOnlyNeighbourLevelsOtherSideOnlyWhenSyncedWithinItsRange() {
        Headset headset = realSession("00:00:00:00:04:01");
        // Caps the second aid's maximum at 1, then refeeds the headset so the cap is in the
        // session before the screen starts.
        headset.aids[1].maxVolume = 1;
        session = TestSupport.app().getConnectionManager().getConnection();
        session.update(headset);
        start();
        View left = bar(R.id.left, R.id.leftvolumeindicator);
        pixel(left, 0);
        // A press at level 2 starts no drag, while a press at level 1 does.
        touch(left, ACTION_DOWN, 2);
        assertFalse(session.getLeft().isTracking());
        touch(left, ACTION_DOWN, 1);
        touch(left, ACTION_MOVE, 2);
        touch(left, ACTION_UP, 2);
        assertEquals(2, session.getLeft().getLevel());
        // Synced sides move together, but the right side stops at its maximum of 1 while the left
        // reaches 2.
        assertEquals(1, session.getRight().getLevel());
        // After syncing is turned off, a drag on the left changes only the left level.
        headset.synced = false;
        session.update(headset);
        TestSupport.idle();
        // Redraws after the state change so the bar's next touches use the current frame.
        pixel(left, 2);
        touch(left, ACTION_DOWN, 1);
        touch(left, ACTION_MOVE, 0);
        touch(left, ACTION_UP, 0);
        assertEquals(0, session.getLeft().getLevel());
        assertEquals(1, session.getRight().getLevel());
    }

    @Test
    public void muteButtonsFollowSidesAndMutedOrDisconnectedBarsIgnoreTouches() {
        TestSupport.ready(true);
        start();
        View combi = activity.findViewById(R.id.combibuttons);
        View leftButton = activity.findViewById(R.id.leftbutton);
        View rightButton = activity.findViewById(R.id.rightbutton);
        assertEquals(VISIBLE, combi.getVisibility());
        // On the centre page the combined button shows and the single-side buttons stay hidden
        // until the sides differ.
        assertEquals(INVISIBLE, leftButton.getVisibility());
        View right = bar(R.id.center, R.id.rightvolumeindicator);
        int on = pixel(right, 0);
        combi.performClick();
        TestSupport.idle();
        assertTrue(session.getLeft().isMuted() && session.getRight().isMuted());
        // The muted bar draws row 0 differently, and a press on it starts no drag.
        assertNotEquals(on, pixel(right, 0));
        touch(right, ACTION_DOWN, 1);
        assertFalse(session.getRight().isTracking());
        activity.viewPager.setCurrentItem(0, false);
        // Page 0 sets the page indicator drawable to level 0.
        assertEquals(0, ((ImageView) activity.findViewById(R.id.pageindicator)).getDrawable().getLevel());
        // The left button unmutes only the left side, so the sides now differ.
        leftButton.performClick();
        TestSupport.idle();
        assertFalse(session.getLeft().isMuted());
        assertTrue(session.getRight().isMuted());
        activity.viewPager.setCurrentItem(1, false);
        // Back on the centre page with the sides in different states, the combined button hides
        // and both single-side buttons show.
        assertEquals(INVISIBLE, combi.getVisibility());
        assertEquals(VISIBLE, leftButton.getVisibility());
        assertEquals(VISIBLE, rightButton.getVisibility());
        // A deactivated side's bar ignores touches, as a muted one does.
        session.getLeft().deactivate();
        TestSupport.idle();
        View left = bar(R.id.center, R.id.leftvolumeindicator);
        pixel(left, 0);
        touch(left, ACTION_DOWN, 1);
        assertFalse(session.getLeft().isTracking());
    }

    @Test
    public void modelBroadcastsRefreshModelSearchAlertsPagesTitleAndLinkWarning() {
        Headset headset = realSession("00:00:00:00:04:02");
        start();
        assertEquals(GONE, activity.findViewById(R.id.demobox).getVisibility());
        // After the model changes and a left beacon arrives, the mute button is hidden.
        headset.model = DeviceModel.PALPATINE2;
        session.update(headset);
        beacon(Side.LEFT);
        assertEquals(GONE, activity.muteButton.getVisibility());
        // With the first aid disconnected, a beacon opens a dialog.
        headset.aids[0].connected = false;
        session.update(headset);
        beacon(Side.LEFT);
        assertTrue(activity.isDialogShowing());
        headset.aids[0].connected = true;
        // Reconnecting with warning and error set closes that dialog and shows the out-of-range
        // toast. A second beacon with the same state adds no toast.
        headset.aids[0].warning = true;
        headset.aids[0].error = true;
        session.update(headset);
        beacon(Side.LEFT);
        assertFalse(activity.isDialogShowing());
        assertEquals(activity.getString(R.string.sasoutofrange), ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        beacon(Side.LEFT);
        assertEquals(shown, ShadowToast.shownToastCount());
        // The flags are cleared and the update applied before setting error alone, so the session
        // sees a change. The next beacon then shows the not-found toast.
        headset.aids[0].warning = false;
        headset.aids[0].error = false;
        session.update(headset);
        headset.aids[0].error = true;
        session.update(headset);
        beacon(Side.LEFT);
        assertEquals(activity.getString(R.string.sasnotfound), ShadowToast.getTextOfLatestToast());
        // Unpairing the second aid leaves a single page. Re-pairing restores the pages with index
        // 1 current.
        headset.aids[1].paired = false;
        session.update(headset);
        TestSupport.idle();
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        headset.aids[1].paired = true;
        session.update(headset);
        TestSupport.idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // A new first program name becomes the action bar title after the update is idled through.
        headset.programNames[0] = "Home";
        session.update(headset);
        TestSupport.idle();
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        LinkButton link = (LinkButton) activity.findViewById(R.id.link_button);
        assertFalse(link.isWarningSign());
        // Releasing the connection and sending a beacon switches the link button to its warning
        // sign.
        TestSupport.app().getConnectionManager().release();
        beacon(Side.LEFT);
        assertTrue(link.isWarningSign());
    }
}
