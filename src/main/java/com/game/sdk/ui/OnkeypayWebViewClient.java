/*
 * Web view client that holds the OnkeypayChargeNextActivity it serves and keeps WebViewClient's
 * default behaviour.
 */
package com.game.sdk.ui;

import android.webkit.WebViewClient;

class OnkeypayWebViewClient extends WebViewClient {
	final OnkeypayChargeNextActivity activity;

	OnkeypayWebViewClient(OnkeypayChargeNextActivity activity) {
		this.activity = activity;
	}
}
