/*
 * Shows a loading dialog while a page in the floating web activity loads, and dismisses it when
 * loading finishes.
 */
package com.game.sdk.floatwindow;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.DialogUtil;

class FloatPageLoadClient extends WebViewClient {
    final FloatWebActivity activity;

    FloatPageLoadClient(FloatWebActivity floatwebactivity) {
        super();
        activity = floatwebactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        try {
            // Dismissal errors are printed rather than thrown, so the WebView callback returns
            // normally.
            DialogUtil.dismissDialog();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        // The isShowing check stops repeated page starts, such as redirects, from opening a second
        // dialog.
        if (!DialogUtil.isShowing())
            DialogUtil.showDialog(activity, "正在加载...");
    }
}
