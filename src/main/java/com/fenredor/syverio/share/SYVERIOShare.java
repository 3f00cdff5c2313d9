/*
 * Contract for the share service that SYVERIOShareUtils loads by reflection and forwards to,
 * covering setup, sharing and the Activity lifecycle callbacks.
 */
package com.fenredor.syverio.share;

import android.app.Activity;
import android.content.Intent;

public abstract class SYVERIOShare {

	public static final String	CHANNEL_QQ				= "QQ";
	public static final String	CHANNEL_QZONE			= "QZONE";
	public static final String	CHANNEL_SINA			= "SINA";
	public static final String	CHANNEL_WEIXIN			= "WEIXIN";
	public static final String	CHANNEL_WEIXIN_CIRCLE	= "WEIXIN_CIRCLE";
	/**
	 * These key names match the keys that createInitParam in SYVERIOShareUtils writes into its
	 * JSON string.
	 */
	public static final String	KEY_ACCOUNTID			= "accountId";
	public static final String	KEY_ACCOUNTNAME			= "accountName";
	public static final String	KEY_CHANNELID			= "channelId";
	public static final String	KEY_ROLEID				= "roleId";
	public static final String	KEY_ROLENAME			= "roleName";
	public static final String	KEY_SERVERID			= "serverId";
	public static final String	KEY_ZONEID				= "zoneId";
	/**
	 * These values match the type field written by the createImageMedia, createTextMedia and
	 * createWebpageMedia helpers.
	 */
	public static final String	TYPE_IMAGE				= "IMAGE";
	public static final String	TYPE_TEXT				= "TEXT";
	public static final String	TYPE_WEBPAGE			= "WEBPAGE";

	/**
	 * Each share call comes in one form that takes an Activity and one that does not.
	 */
	public abstract void directShare(Activity activity, String channel, String message);

	public abstract void directShare(String channel, String message);

	public abstract void init(Activity activity, String appid, String appKey, String initParam);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onDestroy();

	public abstract void onPause();

	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void openShare(Activity activity, String message);

	public abstract void openShare(String message);

}
