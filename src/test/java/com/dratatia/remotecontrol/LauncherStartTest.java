/*
 * Starts the volume screen with no first-run set-up and checks that the welcome dialog opens with
 * its localized title. It then writes PNG images of the screen and of the dialog. The save helper
 * renders any laid-out view into an ARGB bitmap and stores it under target/screens, so the images
 * come from the same run as the assertions.
 */
package com.dratatia.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dratatia.remotecontrol.activity.VolumeActivity;
import com.dratatia.remotecontrol.util.BrandResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher on a fresh install; also the README's start command, which saves the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @Test
    public void freshInstallShowsWelcomeDialog() throws Exception {
        // TestSupport.ready is not called here, so the entry flow is never marked complete, which
        // is the state in which the welcome dialog is expected.
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        // Runs the work posted to the main thread during setup, so a dialog shown from there
        // already exists when the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The expected title goes through BrandResources, as the screen's own text does, so a raw
        // getString could differ from what is shown.
        assertEquals(BrandResources.getLocalizedString(activity.getResources(), R.string.ef_welcome_title),
                shadowOf(dialog).getTitle().toString());
        // The activity window and the dialog window are separate decor views, so each one is saved
        // on its own.
        save(activity.getWindow().getDecorView(), "volume.png");
        save(dialog.getWindow().getDecorView(), "welcome_dialog.png");
    }

    static void save(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size, so the view must already be measured and laid
        // out; createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // try-with-resources closes the stream even when compress fails. At quality 100, PNG
        // output is lossless anyway.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
