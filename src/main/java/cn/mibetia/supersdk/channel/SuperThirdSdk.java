/*
 * The default channel, held as one process-wide instance. init keeps the InitInfo and loads
 * resource ids. login and switchAccount open LoginActivity with login type 0 or 1. pay builds an
 * encoded query from the order and the cached login's openid, then opens AliPayActivity with the
 * pay center URL, the cached callback URL and the GET method. The login and pay listeners are
 * stored here and handed back by the getters; each new login or pay call replaces the stored one.
 * pay reads the cached login and init replies.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.mibetia.supersdk.channel.support.ResourceIds;
import cn.mibetia.supersdk.config.SessionCache;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.util.EncryptConfig;

/**
 * 默认渠道：模拟登录界面和网页支付
 */
public class SuperThirdSdk {
	private static SuperThirdSdk sInstance;
	private InitInfo initInfo;
	private SuperLoginListener loginListener;
	private SuperPayListener payListener;

	public static synchronized SuperThirdSdk getInstance() {
		if (sInstance == null) {
			sInstance = new SuperThirdSdk();
		}
		return sInstance;
	}

	public void init(Context context, InitInfo info) {
		initInfo = info;
		ResourceIds.loadResourceIds(context);
	}

	public void login(Activity activity, SuperLoginListener listener) {
		loginListener = listener;
		// Login type 0 is a first login; switchAccount passes 1 for the same activity.
		startLogin(activity, 0);
	}

	public void switchAccount(Activity activity) {
		// Keeps loginListener as the last login call set it, since no listener is passed here.
		startLogin(activity, 1);
	}

	private void startLogin(Activity activity, int loginType) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra(LoginActivity.LOGIN_TYPE_TAG, loginType);
		activity.startActivity(intent);
	}

	public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
		payListener = listener;
		// Uri.Builder percent-encodes each value, and getEncodedQuery gives the query without a
		// leading '?'. With price 6 and amount 1 the text starts "price=6&serverid=" and ends with
		// "&openid=" plus the cached openid.
		String param = new Uri.Builder()
				.appendQueryParameter("price", String.valueOf(info.getPrice()))
				.appendQueryParameter("serverid", info.getServerId())
				.appendQueryParameter("pricetitle", info.getPriceTitle())
				.appendQueryParameter("amount", String.valueOf(info.getAmount()))
				.appendQueryParameter("orderno", info.getOrderId())
				.appendQueryParameter("openid", SessionCache.getInstance().getLogin(activity).getOpenid())
				.build().getEncodedQuery();
		Intent intent = new Intent(activity, AliPayActivity.class);
		intent.putExtra(AliPayActivity.url_key, EncryptConfig.PAYCENTER_INTERFACE_URL);
		intent.putExtra(AliPayActivity.param_key, param);
		// The callback URL comes from the init reply that SessionCache stored during init.
		intent.putExtra(AliPayActivity.callback_key, SessionCache.getInstance().getInit(activity).getCallbackurl());
		intent.putExtra(AliPayActivity.method_key, EncryptConfig.METHOD_GET);
		intent.putExtra(AliPayActivity.orderno_key, info.getOrderId());
		activity.startActivity(intent);
	}

	public InitInfo getInitInfo() {
		return initInfo;
	}

	/**
	 * @return 第三方合作方id，由SuperSdkUtil.setThirdPartnerUid设置
	 */
	public int getThirdPartnerId() {
		return EncryptConfig.thirdPartnerId;
	}

	public SuperLoginListener getLoginListener() {
		return loginListener;
	}

	public SuperPayListener getPayListener() {
		return payListener;
	}
}
