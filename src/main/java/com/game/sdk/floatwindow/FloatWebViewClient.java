/*
 * Keeps link navigation inside the same WebView: every requested URL is loaded into the view, and
 * returning true tells WebView the request was handled.
 */
package com.game.sdk.floatwindow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FloatWebViewClient extends WebViewClient {
    final FloatWebActivity activity;

    FloatWebViewClient(FloatWebActivity floatwebactivity) {
        super();
        activity = floatwebactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
    }
}
