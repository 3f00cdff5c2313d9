/*
 * Shows a bank payment page in a WebView. onCreate loads the bank_pay_url extra with JavaScript
 * enabled, exposes a CloseWindowJavaScriptInterface to page scripts as ttw_w, and wires the back
 * label and in-game icon to this listener. Clicking either one reports error code 2 with zero
 * money to ChargeActivity.paymentListener, waits one second and finishes. The back key reports the
 * same error without finishing.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.domain.CloseWindowJavaScriptInterface;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.MResource;

public class OnkeypayChargeNextActivity extends Activity implements
		View.OnClickListener {

	private TextView backButton;
	private String orderId;
	private boolean paymentDone = false;

	private WebView webView;

	
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onClick(View v) {
		if (v.getId() == this.backButton.getId()
				|| v.getId() == MResource.getIdByName(getApplication(), "id", "iv_ingame")) {
			PaymentErrorMsg pem = new PaymentErrorMsg();
			pem.code = 2;
			pem.msg = "支付结束";
			pem.money = 0;
			ChargeActivity.paymentListener.paymentError(pem);
			
			try {
				// Blocks the calling thread for one second between the report and finish.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"ttw_pay_onekeyzifu_next"));
		
		findViewById(MResource.getIdByName(getApplication(), "id",
				"iv_ingame")).setOnClickListener(this);

		Intent intent = getIntent();
		
		this.orderId = intent.getStringExtra("ORDER_ID");
		
		this.webView = ((WebView) findViewById(MResource.getIdByName(
				this.getApplication(), "id", "wv_content")));
		
		this.backButton = ((TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_back")));
		this.backButton.setOnClickListener(this);
		
		
		
		this.webView.setWebViewClient(new OnkeypayWebViewClient(this));
	      
	      final WebSettings settings = this.webView.getSettings();
	      settings.setJavaScriptEnabled(true);
	      settings.setLoadsImagesAutomatically(true);
	      
	      final CloseWindowJavaScriptInterface closeInterface = new CloseWindowJavaScriptInterface();
	      // The interface gets this activity as its context.
	      closeInterface.ctx = this;
	      
	      this.webView.addJavascriptInterface(closeInterface, "ttw_w");
	      // Set after OnkeypayWebViewClient, so BankPayWebViewClient is the client in effect.
	      this.webView.setWebViewClient(new BankPayWebViewClient(this));
	      this.webView.loadUrl(intent.getStringExtra("bank_pay_url"));
	}
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			PaymentErrorMsg pem = new PaymentErrorMsg();
			pem.code = 2;
			pem.msg = "支付结束";
			pem.money = 0;
			ChargeActivity.paymentListener.paymentError(pem);
		}
		return super.onKeyUp(keyCode, event);
	}

}
