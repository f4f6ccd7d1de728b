package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.BrandResources;

/**
 * Long toast showing HTML in a WebView, usually built from a localized string resource.
 */
public final class LinkToast extends Toast
{
    public LinkToast(final Context context)
    {
        super(context);

        // Inflated without a parent because the toast takes the view through setView.
        final View v = LayoutInflater.from(context).inflate(R.layout.linktoast, null);

        setView(v);
        setDuration(Toast.LENGTH_LONG);

        this.webView = (WebView) v.findViewById(R.id.text);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new AlertWebViewClient(this));
    }// LinkToast

    public static LinkToast makeLinkToast(final Context context, final int resourceId)
    {
        final LinkToast result = new LinkToast(context);
        result.setHtml(BrandResources.getLocalizedString(context.getResources(), resourceId));
        return result;

    }// makeLinkToast

    private final WebView webView;

    public final void setHtml(final String html)
    {
        // Loaded with a base URL, so '%' and '#' in the text stay as they are, in UTF-8 as the
        // WebView default set in the constructor.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }// setHtml
}// LinkToast
