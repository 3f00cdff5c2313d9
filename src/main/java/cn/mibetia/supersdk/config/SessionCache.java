/*
 * Process-wide singleton that caches the login and init responses in memory and persists them to
 * preferences under "user" and "test". The getters load lazily from preferences and fall back to
 * empty objects, so they never return null. The setters write through, and a null value is written
 * as an empty string.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.callback.InitListener;
import cn.mibetia.supersdk.util.PrefsStore;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.openinternal.ResponseInit;

public class SessionCache {
	private static SessionCache sInstance;
	private SuperLogin login;
	private ResponseInit init;

	private SessionCache() {
	}

	public static synchronized SessionCache getInstance() {
		if (sInstance == null) {
			sInstance = new SessionCache();
		}
		return sInstance;
	}

	public SuperLogin getLogin(Context context) {
		if (login == null) {
			// Loading init first also restores the protocol URLs into UrlCache.
			getInit(context);
			String loginStr = PrefsStore.getInstance(context).getString(
					"user");
			if (StringUtils.isEmpty(loginStr)) {
				login = new SuperLogin();
			} else {
				login = new SuperLogin(loginStr);
			}
		}
		return login;
	}

	public void setLogin(Context context, SuperLogin login) {
		if (login != null) {
			PrefsStore.getInstance(context).putString("user", login.toSave());
		} else {
			PrefsStore.getInstance(context).putString("user", "");
		}
		this.login = login;
	}

	public ResponseInit getInit(Context context) {
		if (init == null) {
			String initStr = PrefsStore.getInstance(context).getString(
					"test");
			if (StringUtils.isEmpty(initStr)) {
				init = new ResponseInit();

			} else {
				// UrlCache lives only in memory, so the URLs are registered again from the stored
				// response; an empty stored value leaves them unset.
				init = new ResponseInit(initStr);
				//解决从缓存中取到协议地址
				InitListener.applyProtocolUrls(init);
			}
		}
		return init;
	}

	public void setInit(Context context, ResponseInit init) {
		if (init != null) {
			PrefsStore.getInstance(context).putString("test", init.toSave());
		} else {
			PrefsStore.getInstance(context).putString("test", "");
		}
		this.init = init;
	}

	/**
	 * After clear, the next getter calls rebuild empty objects, because both keys then hold empty
	 * strings.
	 */
	public void clear(Context context) {
		setLogin(context, null);
		setInit(context, null);
	}

}
