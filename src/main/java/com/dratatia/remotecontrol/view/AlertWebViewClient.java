package com.dratatia.remotecontrol.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the link view's alert once its message has loaded; the toast is shown by its callers.
 */
final class AlertWebViewClient extends WebViewClient {
    final LinkView linkView;

    AlertWebViewClient(LinkView linkView) {
        this.linkView = linkView;
    }

    AlertWebViewClient(LinkToast toast) {
        this.linkView = null;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (linkView != null && !linkView.dialog.isShowing()) {
            linkView.dialog.show();
        }
    }
}
