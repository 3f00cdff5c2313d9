/*
 * Runs a recharge request off the UI thread using the fragment's order fields and the service's
 * session values. Back on the UI thread, it closes the progress dialog, reports success or
 * failure, and then starts the service.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.gamepanel.ChargePage;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;

class ChargeTask extends AsyncTask<Void, Void, OrderInfo> {
	final RechargeFragment fragment;

	ChargeTask(RechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected OrderInfo doInBackground(Void... params) {
		return GetDataImpl.getInstance(fragment.getActivity()).changeTTB(
				"ptb", fragment.amount, TTWAppService.config.appId,
				TTWAppService.account, TTWAppService.token,
				TTWAppService.user.userId, fragment.payChannel,
				fragment.extraInfo, TTWAppService.username,
				fragment.cpOrderId, fragment.callbackUrl,
				fragment.productName, fragment.ext);
	}

	@Override
	protected void onPostExecute(OrderInfo result) {
		// Any error from closing the dialog is caught and printed, so the result is still shown.
		try {
			DialogUtil.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String msg = null;

		// A null result or any code other than 1 counts as failure, and the message gives the
		// service QQ and phone.
		if (result == null || result.code != 1) {
			msg = "充值可能失败！请联系客服\n QQ:" + TTWAppService.serviceQq
					+ " \n Tel:" + TTWAppService.serviceTel;
		} else {
			// Only on success is the panel's paid flag set and the static listener told the
			// fragment's amount.
			ChargePage.isPaid = true;
			PaymentCallbackInfo payInfo = new PaymentCallbackInfo();
			payInfo.money = fragment.amount;
			payInfo.msg = "F币充值成功";
			ChargeActivity.paymentListener.paymentSuccess(payInfo);
			msg = "使用F币充值成功！谢谢您的支持！";
		}

		fragment.showMessage(msg);
		super.onPostExecute(result);
		// This runs after either outcome and starts the service with a login_success extra.
		Intent intent = new Intent(fragment.activity, TTWAppService.class);
		intent.putExtra("login_success", "login_success");
		fragment.activity.startService(intent);
	}
}
