package com.game.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.SdkConfig;
import com.game.sdk.floatwindow.FloatWindow;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.ThreadPoolManager;

/**
 * The game's entry to the SDK. Its settings are meta-data of the app's manifest: account, username, token, appId.
 */
public class TTWSDKManager {
	/**
	 * Set once by the constructor before getMetaData runs. getMetaData reads it, so this ordering
	 * is required.
	 */
	static Context appContext;
	private static TTWSDKManager instance;
	private FloatWindow floatWindow;

	private TTWSDKManager(Context context) {
		appContext = context.getApplicationContext();
		TTWAppService.account = getMetaData("account");
		TTWAppService.username = getMetaData("username");
		TTWAppService.token = getMetaData("token");
		TTWAppService.config = new SdkConfig();
		TTWAppService.config.appId = getMetaData("appId");
		// getDeviceId needs the READ_PHONE_STATE permission.
		TTWAppService.config.deviceId = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		TTWAppService.start(appContext);
		ThreadPoolManager.getInstance().addTask(new TelAndQqTask(this));
	}

	/**
	 * The context only matters on the first call. Later calls return the same instance, whatever
	 * context they pass.
	 */
	public static synchronized TTWSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new TTWSDKManager(context);
		}
		return instance;
	}

	private static String getMetaData(String key) {
		try {
			Bundle metaData = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Values are turned into text, so a numeric appId of 123 becomes "123". A missing key,
			// or no meta-data at all, gives null.
			return metaData == null || metaData.get(key) == null ? null : String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Shows the login screen; with quickLogin the last user is logged in after a short delay unless the player switches. */
	public void showLogin(Context context, boolean quickLogin, OnLoginListener listener) {
		// Kept statically for LoginActivity. Each showLogin replaces the previous listener.
		LoginActivity.loginlistener = listener;
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("quickLogin", quickLogin);
		// NEW_TASK lets a non-activity context, such as the application context, start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Logs the player out: tells the server, clears the logged-in flag, removes the float window, stops the service. */
	public void logout() {
		// Does nothing when no one is logged in.
		if (TTWAppService.isLoggedIn) {
			new LogoutTask(this).execute();
		}
	}

	/**
	 * Opens the charge screen for that amount; the strings are handed on with the order. Only a logged-in player can
	 * pay: otherwise the listener gets paymentError at once.
	 */
	public void showPay(Context context, int amount, String payChannel, String extraInfo, String cpOrderId,
			String callbackUrl, String productName, String ext, OnPaymentListener listener) {
		if (!TTWAppService.isLoggedIn) {
			PaymentErrorMsg pem = new PaymentErrorMsg();
			// Code 1 means not logged in. The charge screen's own exits report code 2.
			pem.code = 1;
			pem.msg = "请先登录";
			listener.paymentError(pem);
			return;
		}
		ChargeActivity.paymentListener = listener;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("amount", amount);
		intent.putExtra("payChannel", payChannel);
		intent.putExtra("extraInfo", extraInfo);
		intent.putExtra("cpOrderId", cpOrderId);
		intent.putExtra("callbackUrl", callbackUrl);
		intent.putExtra("productName", productName);
		intent.putExtra("ext", ext);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Shows the float icon over the game, once a player is logged in. */
	public void showFloatView() {
		// Once the window is shown, later calls do nothing until removeFloatView clears it.
		if (floatWindow == null && TTWAppService.isLoggedIn) {
			floatWindow = new FloatWindow(appContext);
			floatWindow.show();
		}
	}

	public void removeFloatView() {
		if (floatWindow != null) {
			floatWindow.remove();
			floatWindow = null;
		}
	}
}
