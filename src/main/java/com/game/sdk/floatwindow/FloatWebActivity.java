/*
 * Shows one page of the float menu. The layout and views are found by resource name at runtime,
 * and the title and url come from the extras that FloatWindow.openWebPage puts in the Intent.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.util.MResource;

/** A page of the float menu: its title and the page in a WebView. */
public class FloatWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_float_web"));
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_title"))).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(MResource.getIdByName(this, "id", "webview"));
		webView.setWebViewClient(new FloatPageLoadClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
