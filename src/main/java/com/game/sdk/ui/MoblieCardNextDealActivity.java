/*
 * Shows a card-payment order while it is being processed. onCreate reads ORDER_ID and CHARGE_MONEY
 * from the intent and finishes with a toast when either is missing. Otherwise it shows the order
 * number, spins a help icon and queues an OrderPollTask with ThreadPoolManager. Leaving through
 * the back label or the back key reports to ChargeActivity.paymentListener: a success carrying the
 * amount when ChargePage.isPaid is set, otherwise error code 2 with zero money. showFailDialog
 * builds a non-cancelable dialog that lists the service phone and QQ contacts.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.gamepanel.ChargePage;
import com.game.sdk.util.MResource;
import com.game.sdk.util.ThreadPoolManager;

public class MoblieCardNextDealActivity extends Activity implements
		View.OnClickListener {
	int pollCount = 1;
	Handler handler = new OrderHandler(this);
	Dialog dialog;
	boolean active = true;
	int money;
	String orderId;

	private TextView backButton;
	ImageView helpImage;
	TextView orderTipView;
	Button sureButton;
	Activity activity;
	
	/**
	 * Only the contact values are wrapped in colored font tags and parsed by Html.fromHtml, so the
	 * surrounding text stays plain; the sure button gets a SureClickListener.
	 */
	final void showFailDialog() {
		dialog = new Dialog(this, MResource.getIdByName(getApplication(),
				"style", "customDialog"));
		dialog.setCancelable(false);
		View view = getLayoutInflater().inflate(
				MResource.getIdByName(this.getApplication(), "layout", "ttw_order_fail"),
				null);

		TextView tipView = (TextView) view.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "tv_tip_title"));

		String qq = "<font color=\"#0202ef\">" + TTWAppService.serviceQq
				+ "</font>";
		String phone = "<font color=\"#0202ef\">" + TTWAppService.serviceTel
				+ "</font>";
		CharSequence mess = TextUtils.concat("如有疑问，\n请拨打客服热线：", Html.fromHtml(phone), "\n或联系客服QQ：",
				Html.fromHtml(qq));
		tipView.setText(mess);

		view.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "btn_sure")).setOnClickListener(new SureClickListener(this));
		dialog.setContentView(view);
		dialog.show();		

	}

	public Animation createRotateAnimation() {
		// One full turn around the view's own center (0.5, 0.5) each second, restarting without
		// end until the animation is cleared.
		RotateAnimation ra = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		ra.setDuration(1000L);
		ra.setRepeatCount(Animation.INFINITE);
		ra.setRepeatMode(Animation.RESTART);
		return ra;
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onClick(View v) {
		// Only the back label is registered with this listener here, so its id is the only one
		// handled.
		if (v.getId() == this.backButton.getId()) {
			if (ChargePage.isPaid) {
				PaymentCallbackInfo pci = new PaymentCallbackInfo();
				pci.money = this.money;
				pci.msg = "充值成功，正在处理发放金币（1~10分钟）";
				ChargeActivity.paymentListener.paymentSuccess(pci);
			} else {
				PaymentErrorMsg pem = new PaymentErrorMsg();
				pem.code = 2;
				pem.msg = "支付未成功";
				pem.money = 0;
				ChargeActivity.paymentListener.paymentError(pem);
			}
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"ttw_order_dealing"));
		this.activity = this;
		Intent intent = getIntent();
		this.orderId = intent.getStringExtra("ORDER_ID");
		this.money = intent.getIntExtra("CHARGE_MONEY", 0);

		// A missing extra also lands here, because 0 is the default passed to getIntExtra.
		if (this.money == 0) {
			Toast.makeText(getApplication(), "充值失败！请重试！", Toast.LENGTH_SHORT).show();
			finish();

		} else {
			this.backButton = ((TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "tv_back")));
			this.backButton.setOnClickListener(this);

			this.orderTipView = ((TextView) findViewById(MResource.getIdByName(
					this.getApplication(), "id", "tv_order_tip")));

			TextView orderIdView = (TextView) findViewById(MResource.getIdByName(
					this.getApplication(), "id", "tv_orderid"));

			this.helpImage = ((ImageView) findViewById(MResource.getIdByName(
					this.getApplication(), "id", "help")));
			// The rotation starts before the order id is checked, so it also runs on the path that
			// finishes at once.
			this.helpImage.startAnimation(createRotateAnimation());

			if (TextUtils.isEmpty(this.orderId)) {
				Toast.makeText(this.getApplication(), "生成订单号失败，请重试！", Toast.LENGTH_SHORT)
						.show();

				finish();
			} else {
				orderIdView.setText(this.orderId);

				// Reached only with a nonzero amount and a non-empty order id.
				ThreadPoolManager.getInstance().addTask(
						new OrderPollTask(this));
				
			}
		}
	}

	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	  public boolean onKeyUp(int keyCode, KeyEvent event)
	  {
	    // Reports the same outcome as the back label but does not finish itself; super still
	    // handles the key afterwards.
	    if (KeyEvent.KEYCODE_BACK == keyCode){
	    	if (ChargePage.isPaid) {
				PaymentCallbackInfo pci = new PaymentCallbackInfo();
				pci.money = this.money;
				pci.msg = "充值成功，正在处理发放金币（1~10分钟）";
				ChargeActivity.paymentListener.paymentSuccess(pci);
			} else {
				PaymentErrorMsg pem = new PaymentErrorMsg();
				pem.code = 2;
				pem.msg = "支付未成功";
				pem.money = 0;
				ChargeActivity.paymentListener.paymentError(pem);
			}
	    }
	    return super.onKeyUp(keyCode, event);
	  }
}
