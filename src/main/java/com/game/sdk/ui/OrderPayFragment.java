/*
 * Shows the pay type and amount. On the pay button it asks the SDK's server for an order in a
 * background task, then opens the next screen with the order number. Subclasses fix the pay type
 * label and, through webPage, which screen follows. AlipayFragment passes false, so its orders go
 * to MoblieCardNextDealActivity.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pay page of an outside pay way: makes the order on the SDK's server, then follows it on the order screen
 * (MoblieCardNextDealActivity) or on the pay way's web page (OnkeypayChargeNextActivity).
 */
abstract class OrderPayFragment extends Fragment implements View.OnClickListener {
	private final String payType;
	private final boolean webPage;
	private int amount;

	OrderPayFragment(String payType, boolean webPage) {
		this.payType = payType;
		this.webPage = webPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// amount comes from the charge screen's intent and is 0 if missing; onClick sends this
		// stored value, so onCreateView must run first.
		amount = getActivity().getIntent().getIntExtra("amount", 0);
		View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "ttw_order_pay"), container, false);
		((TextView) view.findViewById(MResource.getIdByName(getActivity(), "id", "tv_paytype"))).setText(payType);
		((TextView) view.findViewById(MResource.getIdByName(getActivity(), "id", "tv_money"))).setText(amount + "");
		view.findViewById(MResource.getIdByName(getActivity(), "id", "payBtn")).setOnClickListener(this);
		return view;
	}

	public void onClick(View v) {
		Intent extras = getActivity().getIntent();
		final JSONObject order = new JSONObject();
		try {
			// Keys a to h carry, in order, the pay type, amount, app id, account, user id, the
			// game's order id, product name and ext.
			order.put("a", payType).put("b", amount).put("c", TTWAppService.config.appId).put("d", TTWAppService.account)
					.put("e", TTWAppService.user.userId).put("f", extras.getStringExtra("cpOrderId"))
					.put("g", extras.getStringExtra("productName")).put("h", extras.getStringExtra("ext"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DialogUtil.showDialog(getActivity(), "正在生成订单...");
		new AsyncTask<Void, Void, OrderInfo>() {
			protected OrderInfo doInBackground(Void... params) {
				return GetDataImpl.getInstance(getActivity()).createOrder(order.toString());
			}

			protected void onPostExecute(OrderInfo result) {
				DialogUtil.dismissDialog();
				if (getActivity() == null) { // the player left the pay screen meanwhile
					return;
				}
				// A null result is shown as a network error, and a code other than 1 as the
				// server's message; both stop here and leave the player on the pay page.
				if (result == null || result.code != 1) {
					Toast.makeText(getActivity(), result == null ? "网络链接错误！" : result.message, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent next = new Intent(getActivity(), webPage ? OnkeypayChargeNextActivity.class : MoblieCardNextDealActivity.class);
				next.putExtra("ORDER_ID", result.orderNo);
				next.putExtra("CHARGE_MONEY", amount);
				// For order number N the URL is BASE_URL followed by bankpay.php?order=N.
				next.putExtra("bank_pay_url", GetDataImpl.BASE_URL + "bankpay.php?order=" + result.orderNo);
				startActivity(next);
			}
		}.execute();
	}
}
