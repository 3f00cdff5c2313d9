/*
 * Platform-coin payment screen. It reads the purchase details from the host activity's intent,
 * then shows the amount and the player's coin balance. The charge button starts a ChargeTask
 * behind a progress dialog. The task is given this fragment, whose package-visible fields hold the
 * order data.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

/** 平台币支付: pays the amount with the player's platform coins. */
public class RechargeFragment extends Fragment implements View.OnClickListener {
	int amount;
	String payChannel, extraInfo, cpOrderId, callbackUrl, productName, ext;
	Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		Intent intent = activity.getIntent();
		// A missing amount extra defaults to 0, and absent string extras are null.
		amount = intent.getIntExtra("amount", 0);
		payChannel = intent.getStringExtra("payChannel");
		extraInfo = intent.getStringExtra("extraInfo");
		cpOrderId = intent.getStringExtra("cpOrderId");
		callbackUrl = intent.getStringExtra("callbackUrl");
		productName = intent.getStringExtra("productName");
		ext = intent.getStringExtra("ext");
		View view = inflater.inflate(MResource.getIdByName(activity, "layout", "ttw_ttb_pay"), container, false);
		((TextView) view.findViewById(MResource.getIdByName(activity, "id", "tv_money"))).setText(amount + "");
		((TextView) view.findViewById(MResource.getIdByName(activity, "id", "tv_ttb_rest"))).setText(TTWAppService.ttb + "");
		// The charge button is the only view wired to this listener, so onClick does not check
		// which view was clicked.
		view.findViewById(MResource.getIdByName(activity, "id", "btn_charger")).setOnClickListener(this);
		return view;
	}

	public void onClick(View v) {
		// The dialog is cancelable with the back key. Each click starts a new task.
		DialogUtil.showDialog(activity, "正在充值...");
		new ChargeTask(this).execute();
	}

	/**
	 * Toast.makeText needs a Looper thread, so call this on the main thread.
	 */
	void showMessage(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
}
