/*
 * Process-wide instance behind the SDK's calls; init must come first. It stores the application
 * context, posts the init request, caches the reply in SessionCache and only then reports success.
 * Requests start from request(protocol), gain their fields and go through HttpRequest.ewanPost.
 * Most replies reach listeners through mainHandler. unionLogin sets loggedIn and starts a single
 * heartbeat timer, which exit stops. login, switchAccount and pay are passed on to SuperThirdSdk.
 * The bind-role info and listener are kept for getRoleInfo and getListener.
 */
package cn.mibetia.supersdk.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.mibetia.supersdk.activity.BindRoleActivity;
import cn.mibetia.supersdk.bean.DownloadInfo;
import cn.mibetia.supersdk.callback.ActivationListener;
import cn.mibetia.supersdk.callback.BindResultCallback;
import cn.mibetia.supersdk.callback.ConfigContentListener;
import cn.mibetia.supersdk.callback.DownloadCallback;
import cn.mibetia.supersdk.callback.InitListener;
import cn.mibetia.supersdk.callback.LoginListener;
import cn.mibetia.supersdk.channel.SuperThirdSdk;
import cn.mibetia.supersdk.channel.support.Md5Util;
import cn.mibetia.supersdk.channel.support.ResourceIds;
import cn.mibetia.supersdk.model.RoleBindInfo;
import cn.mibetia.supersdk.model.SendCodeType;
import cn.mibetia.supersdk.open.BindRoleInfo;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperBindRoleListener;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.HttpRequest;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.Response;
import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.openinternal.SuperUnionLoginListener;
import cn.mibetia.supersdk.timer.RepeatingTimer;
import cn.mibetia.supersdk.util.AppUtils;
import cn.mibetia.supersdk.util.DeviceInfo;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK的实现：服务器请求、登录状态、在线时长、更新和绑定角色。回调都在主线程。
 */
public class SdkManager {
	private static final String TAG = SdkManager.class.getSimpleName();
	/** 在线时长心跳间隔 */
	private static final int HEARTBEAT_INTERVAL = 60 * 1000;
	private static SdkManager sInstance;
	/**
	 * Set by init and null before it, so isHasSwitchAccount and startUpdate's download depend on
	 * init having run.
	 */
	private static Context applicationContext;

	/**
	 * Handler on the main looper: runOnMain posts here, so listener callbacks and dialog changes
	 * run on the UI thread whatever thread the reply came in on.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Becomes true after a successful unionLogin; nothing in this class sets it back to false,
	 * exit included.
	 */
	private boolean loggedIn;
	/**
	 * Non-null while heartbeats are running: startOnlineTime creates it once, and exit stops it
	 * and sets it back to null.
	 */
	private RepeatingTimer heartbeatTimer;
	/**
	 * Non-null while a dialog is shown, which turns a second showLoading into a no-op until
	 * hideLoading clears it.
	 */
	private ProgressDialog loadingDialog;
	private BindRoleInfo roleInfo;
	private SuperBindRoleListener bindRoleListener;

	public static synchronized SdkManager getInstance() {
		if (sInstance == null) {
			sInstance = new SdkManager();
		}
		return sInstance;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	private void runOnMain(Runnable r) {
		mainHandler.post(r);
	}

	/**
	 * Every request map starts with the protocol number under PostDispatcher.PROTOCOL_KEY, and
	 * callers add their own fields. A HashMap keeps no field order.
	 */
	private static Map<String, String> request(int protocol) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PostDispatcher.PROTOCOL_KEY, String.valueOf(protocol));
		return params;
	}

	public void init(final Activity activity, InitInfo info, final SuperInitListener listener) {
		// Kept in a static field so later calls and callbacks can reach a Context without holding
		// the activity.
		applicationContext = activity.getApplicationContext();
		// SuperThirdSdk keeps the InitInfo and loads resource ids before the request is sent,
		// whatever the reply turns out to be.
		SuperThirdSdk.getInstance().init(activity, info);
		EncryptConfig.setAppId(applicationContext, info.getAppId());
		LogUtil.setLocalDebuggerFlag(info.getDebugMode() == 1);
		Map<String, String> params = request(UrlCache.PROTOCOL_INIT);
		params.put("appid", info.getAppId());
		params.put("packetid", info.getPacketid());
		// The sign is the md5 of appId, packetid and signKey joined in that order. The key itself
		// is not put in the form.
		params.put("sign", Md5Util.md5(info.getAppId() + info.getPacketid() + info.getSignKey()));
		params.put("versioncode", String.valueOf(DeviceInfo.getVersionCode(applicationContext)));
		HttpRequest.ewanPost(applicationContext, params, new InitListener(applicationContext, new Callback() {
			@Override
			public void onSuccess(Response response) {
				final ResponseInit init = (ResponseInit) response;
				// Cached before the main-thread callback, so getInit already returns this reply
				// when listener.onSuccess runs.
				SessionCache.getInstance().setInit(applicationContext, init);
				runOnMain(new Runnable() {
					@Override
					public void run() {
						// The update check runs before the game hears of success; it returns at
						// once when no update is due.
						startUpdate(activity, init);
						listener.onSuccess();
					}
				});
			}

			@Override
			public void onFail(int code, final String msg) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						listener.onFail(msg);
					}
				});
			}
		}));
	}

	/**
	 * 初始化回复要求更新时，提示并下载安装包，下载完成后安装
	 */
	private void startUpdate(final Activity activity, ResponseInit init) {
		// Returns early if auto-update is off, if updateflag is 0, or if there is no update URL.
		// Any non-zero flag with a URL starts a download.
		if (!EncryptConfig.autoUpdateEnabled || init.getUpdateflag() == 0
				|| StringUtils.isEmpty(init.getUpdateurl())) {
			return;
		}
		if (!StringUtils.isEmpty(init.getTipinfo())) {
			Toast.makeText(activity, init.getTipinfo(), Toast.LENGTH_LONG).show();
		}
		DownloadInfo info = new DownloadInfo();
		info.setUrl(init.getUpdateurl());
		// The handler runs on the main looper. STATE_FINISHED installs the downloaded file, named
		// by the DownloadInfo in the message, from DOWNLOAD_DIR; STATE_STOPPED is only logged.
		DownloadManager2.getInstance().updateHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DownloadManager2.STATE_FINISHED) {
					AppUtils.installApk(activity, EncryptConfig.DOWNLOAD_DIR + File.separator
							+ ((DownloadInfo) msg.obj).getName());
				} else if (msg.what == DownloadManager2.STATE_STOPPED) {
					LogUtil.w(TAG, "更新下载失败");
				}
			}
		});
		DownloadManager2.getInstance().startTask(info, applicationContext);
	}

	public void login(Activity activity, SuperLoginListener listener) {
		SuperThirdSdk.getInstance().login(activity, listener);
	}

	public void setLogin(Context context, SuperLogin login) {
		SessionCache.getInstance().setLogin(context, login);
	}

	/**
	 * 向服务器校验渠道登录，成功后开始上报在线时长
	 */
	public void unionLogin(Context context, final SuperLogin login, final SuperUnionLoginListener listener) {
		// The application context is captured by the callbacks and the heartbeat instead of the
		// caller's context.
		final Context appContext = context.getApplicationContext();
		Map<String, String> params = request(UrlCache.PROTOCOL_LOGIN);
		params.put("openid", login.getOpenid());
		params.put("username", login.getUsername());
		params.put("token", login.getToken());
		HttpRequest.ewanPost(appContext, params, new LoginListener(appContext, new Callback() {
			@Override
			public void onSuccess(Response response) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						// The flag is set and the timer started before listener.onSuccess, so
						// isLoggedIn is already true inside the game's callback.
						loggedIn = true;
						startOnlineTime(appContext, login.getOpenid());
						listener.onSuccess(login);
					}
				});
			}

			@Override
			public void onFail(int code, final String msg) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						listener.onFail(msg);
					}
				});
			}
		}));
	}

	/**
	 * Online time is reported on every successful login, but the timer is built only while
	 * heartbeatTimer is null. A later login reuses the running timer, which keeps the context
	 * captured by the login that created it.
	 */
	private void startOnlineTime(final Context context, String openid) {
		OnlineTimeReporter.reportOnlineTime(context, openid);
		if (heartbeatTimer == null) {
			heartbeatTimer = new RepeatingTimer() {
				@Override
				public void onTick(RepeatingTimer timer) {
					OnlineTimeReporter.reportHeartbeat(context);
				}
			};
			// HEARTBEAT_INTERVAL is 60 * 1000 ms, so one heartbeat is sent each minute until exit.
			heartbeatTimer.scheduleLoop(HEARTBEAT_INTERVAL);
		}
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isHasSwitchAccount() {
		// Reads the cached init reply; any non-zero flag means account switching is offered.
		return SessionCache.getInstance().getInit(applicationContext).getSwitchAccountFlag() != 0;
	}

	public void switchAccount(Activity activity) {
		SuperThirdSdk.getInstance().switchAccount(activity);
	}

	public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
		SuperThirdSdk.getInstance().pay(activity, info, listener);
	}

	/**
	 * 上报角色数据，不读回复
	 */
	public void collectData(Activity activity, CollectInfo info) {
		Map<String, String> params = request(UrlCache.PROTOCOL_COLLECT_DATA);
		params.put("type", info.getType());
		params.put("serverid", info.getServerId());
		params.put("servername", info.getServerName());
		params.put("roleid", info.getRoleId());
		params.put("rolename", info.getRoleName());
		params.put("rolelevel", String.valueOf(info.getRoleLevel()));
		params.put("ext", info.getExt());
		// openid is read from the login cached in SessionCache.
		params.put("openid", SessionCache.getInstance().getLogin(activity).getOpenid());
		HttpRequest.ewanPost(activity.getApplicationContext(), params, new ReplyListener() {
			@Override
			void onReply(Response response, String content) {
				LogUtil.i(TAG, "collect status=" + response.getStatus());
			}
		});
	}

	/**
	 * 默认渠道没有退出界面，由游戏弹出退出框
	 */
	public void logout(Activity activity, SuperLogoutListener listener) {
		// No channel call is made: the game is always asked to show its own exit dialog.
		listener.onGamePopExitDialog();
	}

	/**
	 * Stopping and clearing the timer lets a later login start a fresh one; the download manager
	 * is told to stop with a null argument.
	 */
	public void exit(Activity activity) {
		if (heartbeatTimer != null) {
			heartbeatTimer.stop();
			heartbeatTimer = null;
		}
		DownloadManager2.getInstance().stopTask(null);
	}

	/** 默认渠道没有用户中心 */
	public boolean isHasPlatform() {
		return false;
	}

	/**
	 * Left empty, like showFloat and hideFloat, since isHasPlatform returns false.
	 */
	public void enterPlatform(Activity activity) {
	}

	public void showFloat(Activity activity) {
	}

	public void hideFloat(Activity activity) {
	}

	public void showLoading(final Context context) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Both showLoading and hideLoading run on the main thread, so this check and the
				// assignment cannot interleave; repeated calls never stack dialogs.
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(context);
					loadingDialog.setMessage("正在加载...");
					loadingDialog.setCancelable(false);
					loadingDialog.show();
				}
			}
		});
	}

	public void hideLoading() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					// Cleared so the next showLoading builds a new dialog.
					loadingDialog = null;
				}
			}
		});
	}

	/**
	 * 打开绑定角色到手机的界面
	 * 
	 * @param hasBound 角色已绑定手机时打开改绑
	 */
	public void startBindRole(Activity activity, BindRoleInfo info, boolean hasBound, SuperBindRoleListener listener) {
		// Read back through getRoleInfo and getListener; each call replaces the previous info and
		// listener.
		roleInfo = info;
		bindRoleListener = listener;
		ResourceIds.loadResourceIds(activity);
		Intent intent = new Intent(activity, BindRoleActivity.class);
		intent.putExtra(BindRoleActivity.IS_ROLE_HAS_BIND, hasBound);
		activity.startActivity(intent);
	}

	public BindRoleInfo getRoleInfo() {
		return roleInfo;
	}

	public SuperBindRoleListener getListener() {
		return bindRoleListener;
	}

	/**
	 * 请求发送验证码到手机；验证码不回到客户端，由服务器在绑定时校验
	 */
	public void requestCode(Context context, String phone, SendCodeType type, final DownloadCallback callback) {
		Map<String, String> params = request(UrlCache.PROTOCOL_SEND_CODE);
		params.put("phone", phone);
		// The type is sent as its enum constant name.
		params.put("type", type.name());
		HttpRequest.ewanPost(context.getApplicationContext(), params, new ReplyListener() {
			@Override
			void onReply(final Response response, final String content) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (200 == response.getStatus()) {
							// On status 200 the raw reply body is passed on as it arrived.
							callback.onSuccess(content);
						} else {
							callback.onFail(response.getErrorMsg());
						}
					}
				});
			}
		});
	}

	public void bindRole(Context context, RoleBindInfo info, final BindResultCallback callback) {
		Map<String, String> params = request(UrlCache.PROTOCOL_BIND_ROLE);
		// The action is sent as its enum constant name.
		params.put("action", info.getAction().name());
		params.put("serverid", info.getServerId());
		params.put("phone", info.getPhone());
		params.put("oldphone", info.getOldPhone());
		params.put("openid", info.getOpenid());
		params.put("rolename", info.getRoleName());
		params.put("rolelevel", info.getRoleLevel());
		params.put("code", info.getCode());
		params.put("custominfo", info.getCustomInfo());
		HttpRequest.ewanPost(context.getApplicationContext(), params, new ReplyListener() {
			@Override
			void onReply(final Response response, String content) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (200 == response.getStatus()) {
							callback.onSuccess();
						} else {
							callback.onFail(response.getErrorMsg());
						}
					}
				});
			}
		});
	}

	/**
	 * 请求本应用的激活码，保存在本地（SuperSdkActivation）
	 */
	public void requestActivation(Context context, Callback callback) {
		Map<String, String> params = request(UrlCache.PROTOCOL_ACTIVATION);
		// The appid is the one init stored through EncryptConfig.setAppId.
		params.put("appid", EncryptConfig.getAppId(context));
		params.put("openid", SessionCache.getInstance().getLogin(context).getOpenid());
		HttpRequest.ewanPost(context, params, new ActivationListener(context, callback));
	}

	/**
	 * 请求本应用的配置内容，保存在EncryptConfig.configContent
	 */
	public void requestConfigContent(Context context, Callback callback) {
		Map<String, String> params = request(UrlCache.PROTOCOL_CONFIG_CONTENT);
		params.put("appid", EncryptConfig.getAppId(context));
		HttpRequest.ewanPost(context, params, new ConfigContentListener(context, callback));
	}
}
