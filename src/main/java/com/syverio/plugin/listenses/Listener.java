/*
 * Declares a one-method callback that receives a result string, plus string constants naming
 * actions under which such callbacks can be registered.
 */
package com.syverio.plugin.listenses;

public abstract interface Listener {
	/**
	 * Receives the result text, either passed straight to a listener or looked up by action name
	 * in ListenerUtils.
	 */
	void onListener(String result);

	public static final String L_EXIT = "Exit";
	public static final String L_GETCHANNELID = "GetChannelId";
	public static final String L_GameUserAuthentication = "GameUserAuthentication";
	public static final String L_INIT = "InitSDK";
	public static final String L_LOGIN = "Login";
	public static final String L_LOGOUT = "Logout";
	public static final String L_PAY = "Pay";
	public static final String L_SWITCH = "Switch";
	public static final String L_ToolBar = "ToolBar";
	public static final String L_UserCenter_Fail = "UserCenter_Fail";
	public static final String L_UserCenter_Success = "UserCenter_Success";

}
