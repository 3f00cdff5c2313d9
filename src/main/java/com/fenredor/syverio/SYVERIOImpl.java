/*
 * Connects the game's GameSDK calls to the SuperPlatform SDK: initialization, login, role reports,
 * payment, exit, the user center and activity lifecycle. initSDK stores the platform instance in
 * the static superSdk and passes it app id, sign key, packet id and debug mode from SdkConfig.
 * Results go back to the game through InitCallback, LoginCallback, PayCallback and the static
 * success/fail methods on Callback. A payment first creates a server order through PayService and
 * then hands that order id to the platform. The toolbar, orientation and update hooks only log.
 */
package com.fenredor.syverio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperCollectRoleData;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPlatform;

import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.IConstant;
import com.fenredor.syverio.callback.InitCallback;
import com.fenredor.syverio.callback.LoginCallback;
import com.fenredor.syverio.callback.PayCallback;

import java.text.MessageFormat;

public class SYVERIOImpl extends GameSDK {

	/**
	 * Set only by initSDK. Until then it is null, so createRole, enterGame, login, pauseGame, pay,
	 * resumeGame and switchAccount throw NullPointerException if called earlier. The other
	 * platform calls fetch SuperPlatform.getInstance() each time instead.
	 */
	private static SuperPlatform superSdk = null;
	
	@Override
	public void createRole(String roleId, String roleName, String roleLevel,
						   String serverId, String serverName, String vipLevel, String balance,
						   String ext) {
		SYVERIOLog.logD(MessageFormat.format("createRole calling...,roleId:{0},roleName:{1},roleLevel:{2},serverId:{3},serverName:{4},vipLevel:{5},balance:{6},ext:{7}",new Object[]{roleId,roleName,roleLevel,serverId,serverName,vipLevel,balance,ext}));
		//设置角色数据
		final String type = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole);
		// roleLevel must be a decimal integer string: "12" becomes 12, while null or "Lv12" throws
		// NumberFormatException. That exception is not caught here, so nothing is sent to
		// collectData.
		final CollectInfo info = new CollectInfo(type, serverId, serverName,
				roleId, roleName, Integer.valueOf(roleLevel), "create role");
		// Reports role creation to the platform. enterGame takes the same collectData path,
		// differing only in the type key and the description text.
		superSdk.collectData(activity,info);
		SYVERIOLog.logD("createRole finish...");
	}

	@Override
	public void createToolBar(int place) {
		// Only logs; the create, hide, show and destroy toolbar hooks make no platform call.
		SYVERIOLog.logD("createFloatButton calling...,place:" + place);
		
		SYVERIOLog.logD("createFloatButton finish...");
	}

	@Override
	public void destroyToolBar() {
		SYVERIOLog.logD("destroyToolBar calling...");
		
		SYVERIOLog.logD("destroyToolBar finish...");
	}

	@Override
	public void enterGame(String roleId, String roleName, String roleLevel,
						  String serverId, String serverName, String vipLevel, String balance,
						  String ext) {
		SYVERIOLog.logD(MessageFormat.format("enterGame calling...,roleId:{0},roleName:{1},roleLevel:{2},serverId:{3},serverName:{4},ext:{5}",new Object[]{roleId,roleName,roleLevel,serverId,serverName,ext}));
		//设置角色数据
		final String type = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole);
		// roleLevel follows the same integer rule as in createRole.
		final CollectInfo info = new CollectInfo(type, serverId, serverName,
				roleId, roleName, Integer.valueOf(roleLevel),"login role");
		superSdk.collectData(activity,info);
		SYVERIOLog.logD("enterGame finish...");
	}

	@Override
	public void exit() {
		SYVERIOLog.logD("exitSDK calling...");
		// Exit goes through the platform's logout listener, and the game's exit success callback
		// is fired only from inside that listener, never directly by this method.
		SuperPlatform.getInstance().logout(this.getActivity(), new SuperLogoutListener() {

			@Override
			public void onGameExit() {
				// The platform handled the exit prompt itself, so the platform is closed at once
				// and success is reported.
				SuperPlatform.getInstance().exit(getActivity());
				Callback.doExitSuccessCallback("退出游戏");
			}

			@Override
			public void onGamePopExitDialog() {
				// 游戏开发商需要在弹出自定义的退出游戏界面或确认框，在玩家确认退出游戏后，执行exit操作。
				new AlertDialog.Builder(getActivity()).setTitle("退出游戏")
						.setCancelable(false).setMessage("您确定要退出游戏吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							// Confirming closes the platform and reports exit success. The dialog
							// is non-cancelable, so the player must pick one of the two buttons.
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SuperPlatform.getInstance().exit(getActivity());
								Callback.doExitSuccessCallback("退出游戏");
								dialog.dismiss();

							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							// Cancelling only dismisses the dialog: there is no platform exit and
							// no callback, so the game keeps running.
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});
		SYVERIOLog.logD("exitSDK finish...");
	}

    @Override
    public String getAppId() {
        return SdkConfig.getAppId();
    }

    @Override
	public String getChannelID() {
		String channelID = ProductConfig.getChannelId();
		SYVERIOLog.logD("getChannelID calling..." + channelID);
		return channelID;
	}

    @Override
    public String getKey() {
        return SdkConfig.getSignKey();
    }

    @Override
	public String getUserInfo() {
		// Always returns an empty string.
		return "";
	}

	@Override
	public String hasChannelExit() {
		return IConstant.SupportExit;
	}

	@Override
	public void hideToolBar(int place) {
		SYVERIOLog.logD("hideToolBar calling...,place:" + place);
		
		SYVERIOLog.logD("hideToolBar finish...");
	}

	@Override
	public void initSDK(String custInfo) {
		SYVERIOLog.logD("initSDK calling...");

		// Must run before any method that uses superSdk. The InitInfo values come from SdkConfig,
		// the same source that getAppId and getKey read.
		superSdk = SuperPlatform.getInstance();
		// 设置参数
		final InitInfo initInfo = new InitInfo();
		initInfo.setAppId(SdkConfig.getAppId());
		initInfo.setSignKey(SdkConfig.getSignKey());
		initInfo.setPacketid(SdkConfig.getPacketId());
		initInfo.setDebugMode(SdkConfig.getDebugMode());
		// 初始化SDK
		superSdk.init(activity, initInfo, new InitCallback());
		SYVERIOLog.logD("initSDK finish...");
	}

	@Override
	public boolean isSupportUserCenter() {
		SYVERIOLog.logD("isSupportUserCenter calling..." + SuperPlatform.getInstance().isHasPlatform());
		//判断是否支持用户中心功能
		return SuperPlatform.getInstance().isHasPlatform();
	}

	@Override
	public void login(String custInfo) {
		SYVERIOLog.logD("login calling...,serverId:" + custInfo);
		//登录相关
		superSdk.login(activity, new LoginCallback());
		SYVERIOLog.logD("login finish...");
	}

	@Override
	public void logout() {
		SYVERIOLog.logD("logout calling...");
		//注销账号
		Callback.doLogoutSuccessCallback("退出登录");
		SYVERIOLog.logD("logout finish...");
	}

	@Override
	public void newIntent() {
		SYVERIOLog.logD("newIntent calling...");
		
		SYVERIOLog.logD("newIntent finish...");
	}

    @Override
    public void newIntent(Intent intent) {
        // Forwards the new intent to the platform, whereas the no-argument newIntent above only
        // logs.
        SuperPlatform.getInstance().onNewIntent(activity, intent);
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {
        // These lifecycle hooks pass the activity straight to the platform instance; pauseGame and
        // resumeGame do the same through superSdk.
        SuperPlatform.getInstance().onCreate(activity);
	}

	@Override
	public void onDestroy() {
        SuperPlatform.getInstance().onDestroy(activity);
	}

	@Override
	public void onRestart(String custInfo) {
        SuperPlatform.getInstance().onRestart(activity);
	}

	@Override
	public void onStart() {
        SuperPlatform.getInstance().onStart(activity);
	}

	@Override
	public void onStop() {
        SuperPlatform.getInstance().onStop(activity);
	}

	@Override
	public void openUserCenter() {
		SYVERIOLog.logD("openUserCenter calling...");
		//打开用户中心
		SuperPlatform.getInstance().enterPlatform(activity);
		SYVERIOLog.logD("openUserCenter finish...");
	}

	@Override
	public void pauseGame() {
		SYVERIOLog.logD("pauseGame calling...");
		superSdk.onPause(activity);
		SYVERIOLog.logD("pauseGame finish...");
	}

	@Override
	public void pay(String uid, String productId, String productName,
					String productDec, String price, String amount, String priceTitle,
					String serverId, String serverName, String roleId, String roleName,
					String balance, String ext) {

        SYVERIOLog.logD(MessageFormat.format("pay calling...,uid:{0},productId:{1},productName:{2},productDec:{3},price:{4},amount:{5},priceTitle:{6},serverId:{7},serverName:{8},roleId:{9},roleName:{10},ext:{11}",new Object[]{uid,productId,productName,productDec,price,amount,priceTitle,serverId,serverName,roleId,roleName,ext}));
		
        try {
            // The server order is created first. A null or empty id is reported once through the
            // pay fail callback and the method returns early, so "pay finish" is not logged on
            // that path.
            String orderId = PayService.createOrderInThread(ProductConfig.getXgAppId(), ProductConfig.getXgAppKey(), ProductConfig.getChannelId(), uid, productId, productName, productDec, amount, price, serverId, roleId, roleName, priceTitle, ext);
            if(orderId == null || "".equals(orderId)) {
				SYVERIOLog.logE("创建订单失败,uid:" + uid + ",price:" + price + ",ext:" + ext);
				Callback.doPayFailCallback("创建订单失败");
				return;
            }
			
			// price is parsed as a float and amount as an int, so "6.00" and "60" give 6.0f and
			// 60. A malformed value throws NumberFormatException and falls into the catch below.
			// PayCallback receives orderId so the result can be matched to this order.
			final PayInfo payInfo = new PayInfo(Float.parseFloat(price), serverId, priceTitle, Integer.parseInt(amount), orderId);
			// 开始充值接口
			superSdk.pay(activity, payInfo, new PayCallback(orderId));
		} catch (Exception e) {
			// Any exception from order creation, parsing or the platform call ends in a single pay
			// fail callback, and "pay finish" is still logged afterwards.
			e.printStackTrace();
			SYVERIOLog.logE("pay failed, exception is :" + e.getMessage(), e);
			Callback.doPayFailCallback("支付失败");
		}
		SYVERIOLog.logD("pay finish...");
	}

	@Override
	public void resumeGame() {
		SYVERIOLog.logD("resumeGame calling...");
		//游戏resume
		superSdk.onResume(activity);
		SYVERIOLog.logD("resumeGame finish...");
	}

	@Override
	public void setAutoRotation() {
	}

	@Override
	public void setOrientation(int orientation) {
		SYVERIOLog.logD("setOrientation calling...,orientation:" + orientation);
		
		SYVERIOLog.logD("setOrientation finish...");
	}

	@Override
	public void showToolBar(int place) {
		SYVERIOLog.logD("showToolBar calling...,place:" + place);
		
		SYVERIOLog.logD("showToolBar finish...");
	}

	@Override
	public void switchAccount(String serverID) {
		SYVERIOLog.logD("switchaccout calling...,serverId:" + serverID);
		// The account is switched only when the platform reports that it supports switching;
		// otherwise nothing happens and no callback is made.
		if (superSdk.isHasSwitchAccount()) {
			superSdk.switchAccount(activity);
		}
		SYVERIOLog.logD("switchaccout finish...");
	}

	@Override
	public void update() {
		SYVERIOLog.logD("resumeGame calling...,version:");
		
		SYVERIOLog.logD("resumeGame finish...");
	}
}
