package com.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.gamepanel.ChargePage;

/** 充值页面: the pay-way list and its pay pages; the extras are what the game passed to TTWSDKManager.showPay. */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set by showPay before the screen opens. Every exit reports through it.
	 */
	public static OnPaymentListener paymentListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on each open so that an earlier success cannot hide a failure this time.
		ChargePage.isPaid = false;
		ChargePage page = new ChargePage(this, null);
		page.setListener(this);
		pushView2Stack(page.getView());
	}

	public void onClick(View v) {
		// Leaving before payment reports code 2. After a success the screen closes without a
		// report.
		if (!ChargePage.isPaid) {
			PaymentErrorMsg pem = new PaymentErrorMsg();
			pem.code = 2;
			pem.msg = "支付未成功";
			pem.money = 0;
			paymentListener.paymentError(pem);
		}
		finish();
	}
}
