/*
 * Drives the link screen by finding icons through their drawn colour and tapping them, then
 * reading the HTML its dialog WebView loaded. Two helpers build on each other: update feeds a
 * headset state into the session, lets the activity refresh, and taps the warning icon; tap
 * renders the view, presses the first pixel of the wanted colour, and returns the dialog text. The
 * headset object is changed in place between steps, so each assertion depends on every change made
 * before it. Device alerts are broadcast events, and the test checks them through the toasts they
 * leave.
 */
package com.dratatia.remotecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.cylarex.jabraservice.Headset;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.Side;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;
import com.dratatia.remotecontrol.util.BrandResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The link screen: its lines, the warning messages and the device alerts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkScreenTest {
    /**
     * Exact ARGB values that tap looks for; a pixel that differs in any channel, alpha included,
     * does not count as a hit.
     */
    private static final int WARNING = 0xFFFB8C00;
    private static final int DEMO = 0xFF6A1B9A;

    @Test
    public void demoLeftAidOutOfReachShowsLeftLinkMessage() {
        // Demo mode, so the session's sides come from the demo connection and can be deactivated
        // directly.
        TestSupport.ready(true);
        VolumeActivity volume = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        volume.findViewById(R.id.link_button).performClick();
        // The link screen is built from the intent the volume screen recorded on its link-button
        // click, so it starts the way the app starts it.
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, shadowOf(volume).getNextStartedActivity()).setup().get();
        // Deactivating the left side and idling lets the change reach the link screen before it is
        // drawn.
        TestSupport.app().getConnectionManager().getConnection().getLeft().deactivate();
        TestSupport.idle();
        assertEquals(text(link, R.string.leftlinkstatus_error_b4_left), tap(link, WARNING));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The alert must be closed before the next tap, since the tap has to reach the link view
        // again.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(alert.isShowing());
        assertEquals(text(link, R.string.demomode_icon_click), tap(link, DEMO));
    }

    @Test
    public void warningMessageNamesTheFailingLinks() {
        Headset headset = connect("link-messages");
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class).setup().get();
        BtbConnection session = link.getSession();
        // With a healthy headset neither icon is drawn, so tap finds no matching pixel and returns
        // null.
        assertNull(tap(link, WARNING));
        assertNull(tap(link, DEMO));
        // Both aids disconnected gives the both-sides message; reconnecting only the first one
        // leaves the right-side message, so the second entry is the one reported as right.
        headset.aids[0].connected = false;
        headset.aids[1].connected = false;
        assertEquals(text(link, R.string.bothlinkstatus_error_b5), update(link, headset));
        headset.aids[0].connected = true;
        assertEquals(text(link, R.string.rightlinkstatus_error_b4_right), update(link, headset));
        // An unpaired first aid, with the second still disconnected, switches to the mono message.
        headset.aids[0].paired = false;
        assertEquals(text(link, R.string.monolinkstatus_error_m3), update(link, headset));
        headset.aids[0].paired = true;
        headset.aids[1].connected = true;
        // Once both links are up, warning and error flags choose the streamer messages: a warning
        // on the first and an error on the second gives the both message. Clearing the error
        // leaves left, and moving the warning gives right.
        headset.aids[0].warning = true;
        headset.aids[1].error = true;
        assertEquals(text(link, R.string.streamerbothlinkstatus_error_b3), update(link, headset));
        headset.aids[1].error = false;
        assertEquals(text(link, R.string.streamerleftlinkstatus_error_b2_left), update(link, headset));
        headset.aids[0].warning = false;
        headset.aids[1].warning = true;
        assertEquals(text(link, R.string.streamerrightlinkstatus_error_b2_right), update(link, headset));
        // A zero sasMask on the first aid, with the second still warning, turns the streamer
        // message into the mono one.
        headset.aids[0].sasMask = 0;
        assertEquals(text(link, R.string.streamermonolinkstatus_error_m2), update(link, headset));
        // After the session is released, onBtbChanged redraws with no live connection and the
        // warning names the link to the streamer itself.
        session.release();
        link.onBtbChanged();
        assertEquals(text(link, R.string.btblinkstatus_error_b6_and_m4), tap(link, WARNING));
    }

    @Test
    public void deviceEventShowsOneAlertPerSideWhileActive() {
        Headset headset = connect("link-alerts");
        headset.aids[0].connected = false;
        headset.aids[1].connected = false;
        headset.aids[0].warning = true;
        headset.aids[0].error = true;
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class).setup().get();
        // The session is given the disconnected state before the first event, so the left event
        // finds no active side and shows no toast.
        link.getSession().update(headset);
        event(Side.LEFT);
        assertEquals(0, ShadowToast.shownToastCount());
        headset.aids[0].connected = true;
        headset.aids[1].connected = true;
        link.getSession().update(headset);
        event(Side.LEFT);
        // The first toast is kept so the test can later check that the next alert cancels it.
        Toast first = ShadowToast.getLatestToast();
        assertEquals(text(link, R.string.sasoutofrange), ShadowToast.getTextOfLatestToast());
        headset.aids[1].error = true;
        link.getSession().update(headset);
        // An error on the second aid makes the right event show the not-found text, and the
        // earlier out-of-range toast is cancelled, not left stacked.
        event(Side.RIGHT);
        assertEquals(text(link, R.string.sasnotfound), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(first).isCancelled());
        // Repeating both sides while their state is unchanged adds no toast, so the count stays at
        // the two shown above.
        event(Side.LEFT);
        event(Side.RIGHT);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Puts the app in real mode with a fresh session, then connects a headset for the given
     * address and feeds its state to the current connection. Each test uses its own address.
     */
    private static Headset connect(String address) {
        TestSupport.ready(false);
        Headset headset = Headset.forAddress(address);
        headset.connect();
        TestSupport.app().getConnectionManager().getConnection().update(headset);
        return headset;
    }

    /**
     * The side travels as its byte form in the broadcast. Idling delivers the broadcast before the
     * caller asserts.
     */
    private static void event(Side side) {
        TestSupport.app().sendBroadcast(new Intent("com.dratatia.event").putExtra("side", side.toByte()));
        TestSupport.idle();
    }

    /**
     * onBtbChanged is called by hand after update so the view redraws with the new state before
     * tap renders it.
     */
    private static String update(LinkActivity link, Headset headset) {
        link.getSession().update(headset);
        link.onBtbChanged();
        return tap(link, WARNING);
    }

    private static String text(LinkActivity link, int resId) {
        return BrandResources.getLocalizedString(link.getResources(), resId);
    }

    /**
     * Scans the rendered view in row-major order, so the hit is the top-most, then left-most,
     * pixel of the colour. Example: width 100 and i = 250 give x = 50, y = 2.
     */
    private static String tap(LinkActivity link, int color) {
        View view = link.findViewById(R.id.link_view);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int i = 0; i < view.getWidth() * view.getHeight(); i++) {
            int x = i % view.getWidth();
            int y = i / view.getWidth();
            if (bitmap.getPixel(x, y) == color) {
                long now = SystemClock.uptimeMillis();
                // Only ACTION_DOWN is sent; the view opens its dialog on that event alone.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The dialog WebView is read from a private field by reflection, so renaming that
                // field breaks this helper.
                WebView webView = ReflectionHelpers.getField(view, "dialogWebView");
                // Calling onPageFinished by hand stands in for the page load, which does not run
                // in the test.
                shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
                return shadowOf(webView).getLastLoadDataWithBaseURL().data;
            }
        }
        // Returns null when no pixel matches, meaning that icon is not drawn.
        return null;
    }
}
