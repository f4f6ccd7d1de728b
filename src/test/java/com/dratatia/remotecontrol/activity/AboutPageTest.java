/*
 * Opens the About page in demo mode and checks the HTML it hands to its WebView, not rendered
 * pixels. The installed package's version name is read at run time and must appear in both the
 * version line and the build line. The UDI, link target and link title come from string resources,
 * so the assertions follow resource changes.
 */
package com.dratatia.remotecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The About page and its filled-in content. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @Test
    public void aboutPageShowsVersionUdiAndButton() throws Exception {
        TestSupport.ready(true);
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(page.getString(R.string.about), page.getTitle().toString());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the page
        // content can be read back as a string along with its base URL.
        ShadowWebView.LoadDataWithBaseURL loaded =
                shadowOf((WebView) page.findViewById(R.id.html_display_text)).getLastLoadDataWithBaseURL();
        String version = page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName;
        // With the asset base URL, relative references in the HTML resolve against the app's
        // assets.
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertTrue(loaded.data.contains("a.btn {"));
        assertTrue(loaded.data.contains("<p>Version " + version + "</p>"));
        assertTrue(loaded.data.contains("Build " + version + "<br/>UDI " + page.getString(R.string.udi_gtin)));
        assertTrue(loaded.data.contains("<a class='btn' href=\"" + page.getString(R.string.about_link) + "\"/>"
                + page.getString(R.string.about_link_title) + "</a>"));
    }
}
