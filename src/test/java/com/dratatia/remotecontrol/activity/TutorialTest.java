/*
 * Walks the tutorial's pager and checks that its step indicator counts steps out of five. Both
 * beacon aids are active only from the third step on. The active helper checks that the combined
 * mute buttons are visible exactly when the left aid is connected, then reports both sides as
 * "left right". Muting during the tutorial acts on the tutorial's own beacon session. The app's
 * main connection stays connected when the tutorial deactivates its aids.
 */
package com.dratatia.remotecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dratatia.btb.session.BeaconSession;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial's steps, indicator and device activation. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void stepsMoveIndicatorAndActivateAidsFromThirdStep() {
        TestSupport.ready(true);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        TextView indicator = (TextView) tutorial.findViewById(R.id.indicator);
        ViewPager steps = (ViewPager) tutorial.findViewById(R.id.tutorialpanel);
        // The beacon session is looked up from the tutorial activity, so the aids it reports are
        // the ones the tutorial steps switch on and off.
        BeaconSession session = BeaconSession.getInstance(tutorial);
        assertEquals("1 / 5", indicator.getText().toString());
        assertEquals("false false", active(tutorial, session));
        // Clicking the first page advances one step, to 2 / 5, but does not activate the aids yet.
        steps.getChildAt(0).performClick();
        assertEquals("2 / 5", indicator.getText().toString());
        assertEquals("false false", active(tutorial, session));
        // Jumping straight to index 2 also activates both aids, so activation depends on the step
        // reached, not on clicking through.
        steps.setCurrentItem(2);
        assertEquals("3 / 5", indicator.getText().toString());
        assertEquals("true true", active(tutorial, session));
        tutorial.findViewById(R.id.combibuttons).performClick();
        assertTrue(session.getLeft().isMuted() && session.getRight().isMuted());
        // Going back to the second step deactivates both aids again.
        steps.setCurrentItem(1);
        assertEquals("false false", active(tutorial, session));
        assertTrue(TestSupport.app().getConnectionManager().getConnection().getLeft().isConnected());
    }

    /**
     * Asserts as a side effect, so every call also checks that the buttons' visibility matches the
     * left side's state.
     */
    private static String active(TutorialActivity tutorial, BeaconSession session) {
        assertEquals(session.getLeft().isConnected() ? View.VISIBLE : View.INVISIBLE,
                tutorial.findViewById(R.id.combibuttons).getVisibility());
        return session.getLeft().isConnected() + " " + session.getRight().isConnected();
    }
}
