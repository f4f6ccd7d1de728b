/*
 * Renders a string resource as an HTML page in a WebView under a styled action bar; subclasses
 * supply only the title and content resource ids. onCreate fills the placeholder tokens in the
 * content and formats it with the app version name and a styled link button. It then wraps the
 * result in a full HTML document with inline CSS. The whole body goes through String.format, so
 * the content may use %1$s for the version and %2$s for the button, and any literal percent sign
 * must be written as %%.
 */
package com.dratatia.remotecontrol.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.common.ActionBarStyler;
import com.dratatia.remotecontrol.common.BTBConnectionActivity;

public abstract class AbstractHtmlDisplayActivity extends BTBConnectionActivity {

	protected abstract int getContentResId();

	public abstract int getTitleResId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		ActionBarStyler.applyStyle(this);
		setContentView(R.layout.html_display);
		WebView web = (WebView) findViewById(R.id.html_display_text);

		setTitle(getTitleResId());

		String body = this.getResources().getString(getContentResId());
		String css = baseCss();
        try {
            // The tokens are replaced before formatting, so the text put in also passes through
            // String.format. If the package lookup throws, the later steps are skipped and the
            // body is shown only partly filled.
            body = body.replace("[--UDIGTIN--]", getString(R.string.udi_gtin));
			body = body.replace("[--VERSION--]", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			body = String.format(body, getPackageManager().getPackageInfo(getPackageName(), 0).versionName, String.format(buttonHtml(), getString(R.string.about_link_title), getString(R.string.about_link)));
		}
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		// The asset base URL lets the content refer to files in the app's assets folder by
		// relative path. css fills %1$s in the style block and body fills %2$s.
		web.loadDataWithBaseURL("file:///android_asset/", String.format(html(), css, body), "text/html", "utf-8", null);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
		com.google.analytics.tracking.android.p.a((Context) this).a(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
		com.google.analytics.tracking.android.p.a((Context) this).a();
	}

	private String html() {
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/> <style type=\"text/css\"> %1$s </style> </head> <body> %2$s </body> </html>";
	}

	private String baseCss() {
		return "body { font-family: sans-serif; font-size: 12px; color: black; background-color: transparent} a { color: black; } ol { -webkit-padding-start: 10px; } a.btn " +
				"{ display:block; width: 264px; font-family: sans-serif; font-size: 16px; text-decoration:none; color: #ffffff; padding: 6px 15px;  background: -webkit-gradient(linear, left top, left bottom, from(#696969), to(#373737)); -webkit-border-radius: 6px; border: 1px solid #7d7d7d; -moz-box-shadow: 0px 1px 3px rgba(000,000,000,0.5), inset 0px 0px 2px rgba(255,255,255,1); -webkit-box-shadow: 0px 1px 3px rgba(000,000,000,0.5), inset 0px 0px 2px rgba(255,255,255,1); }";
	}

	private String buttonHtml() {
		// Argument 1 is the link caption and argument 2 is its target, in the same order as the
		// call in onCreate.
		return "<div align=\"center\"><form><a class='btn' href=\"%2$s\"/>%1$s</a></form></div>";
	}
}
