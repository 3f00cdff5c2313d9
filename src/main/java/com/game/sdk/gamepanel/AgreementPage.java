/*
 * Inflates the agreement layout and loads AGREEMENT_URL into its WebView through
 * AgreementWebClient; getView returns the inflated root for the caller to show. The activity is
 * kept in a static field, so each new page replaces the one before.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.game.sdk.util.MResource;

/** The user agreement, loaded from the SDK's server. */
public class AgreementPage {
	public static final String AGREEMENT_URL = "http://admin.gamesdk.example/sdkapi/agreement.php";
	static Activity activity;
	private final View rootView;

	public AgreementPage(Activity activity) {
		AgreementPage.activity = activity;
		rootView = activity.getLayoutInflater().inflate(MResource.getIdByName(activity, "layout", "ttw_user_agreement"), null);
		WebView webView = (WebView) rootView.findViewById(MResource.getIdByName(activity, "id", "webview"));
		webView.setWebViewClient(new AgreementWebClient(this));
		webView.loadUrl(AGREEMENT_URL);
	}

	public View getView() {
		return rootView;
	}
}
