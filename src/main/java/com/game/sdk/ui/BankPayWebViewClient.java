/*
 * Shows the shared progress dialog while the bank pay web view loads a page, and closes it when
 * loading ends.
 */
package com.game.sdk.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.DialogUtil;

/** The bank pay page's client: the loading dialog while a page loads. */
class BankPayWebViewClient extends WebViewClient {
	final OnkeypayChargeNextActivity activity;

	BankPayWebViewClient(OnkeypayChargeNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Skips re-creating a dialog that is already up, because showDialog would first dismiss
		// it.
		if (!DialogUtil.isShowing()) {
			DialogUtil.showDialog(activity, "正在加载...");
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogUtil.dismissDialog();
	}
}
