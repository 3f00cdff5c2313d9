/*
 * Sends event records (initialization, login, level change, recharge and play duration) to a
 * remote endpoint and returns whether each send succeeded. Initialize must succeed first: it
 * stores the context, game id and channel in static fields, records today's date, and sets
 * sInitialized from the send result. Each other method checks that flag, and if the stored date
 * differs from today's, it re-runs Initialize with the saved values before sending. Every record
 * starts from getJsonObject's shared fields, is serialized to UTF-8, encoded by ByteEncoder and
 * passed to RequestSender.send. setForegroundTime and UploadDuration work as a pair to measure the
 * seconds between them.
 */
package com.xiaomi.migamechannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.migamechannel.http.RequestSender;
import com.xiaomi.migamechannel.util.DeviceInfo;
import com.xiaomi.migamechannel.util.ByteEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiGameChannel {
	/**
	 * Set only by Initialize, from its send result, and required by every other public method.
	 */
	private static boolean sInitialized = false;
	private static Context sContext = null;
	/**
	 * Foreground start in epoch seconds; 0 means no session is open.
	 */
	private static long sStartTime = 0;
	private static String sJsonCode = "";
	/**
	 * Date string from the last Initialize; comparing it with the current date triggers
	 * re-initialization after the date changes.
	 */
	private static String sInitTime = "";
	private static String sGameId = "";
	private static String sGameChannel = "";
	/**
	 * Last user values passed in, reused by UploadDuration, which takes no arguments.
	 */
	private static String sUserId = "";
	private static String sUserLevel = "";

	public static boolean AfterRecharge(String userId,
			String userLevel, String amount) {
		// Short-circuit order matters: Initialize runs only when already initialized, the amount
		// is non-empty and the date has changed; if it fails, nothing is sent.
		if (sInitialized
				&& !TextUtils.isEmpty(amount)
				&& (sInitTime.equals(DeviceInfo.getDateString()) || Initialize(sContext,
						sGameId, sGameChannel))) {
			sUserId = userId;
			sUserLevel = userLevel;
			JSONObject jsonObject = getJsonObject();
			try {
				jsonObject.put("", "pay");
				jsonObject.put("", userId);
				jsonObject.put("", userLevel);
				jsonObject.put("", amount);
				jsonObject.put("", "");
				Log.e("MiGameChannel", jsonObject.toString());
				sJsonCode = ByteEncoder.encode(jsonObject.toString().getBytes(
						"utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return RequestSender.send(sJsonCode);
		}
		return false;
	}

	public static boolean BeforeRecharge(String userId,
			String userLevel, String amount) {
		if (sInitialized
				&& !TextUtils.isEmpty(amount)
				&& (sInitTime.equals(DeviceInfo.getDateString()) || Initialize(sContext,
						sGameId, sGameChannel))) {
			sUserId = userId;
			sUserLevel = userLevel;
			JSONObject jsonObject = getJsonObject();
			try {
				jsonObject.put("", "pay");
				jsonObject.put("", userId);
				jsonObject.put("", userLevel);
				jsonObject.put("", amount);
				// This value is the only difference from the record AfterRecharge builds.
				jsonObject.put("", "before");
				Log.e("MiGameChannel", jsonObject.toString());
				sJsonCode = ByteEncoder.encode(jsonObject.toString().getBytes(
						"utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return RequestSender.send(sJsonCode);
		}
		return false;
	}

	public static boolean Initialize(Context context, String gameId,
			String gameChannel) {
		// Returning here leaves sInitialized unchanged, so an earlier success stays in effect.
		if ((context == null) || (TextUtils.isEmpty(gameId)))
			return false;
		// The application context is kept because it lives in a static field and is reused for
		// later re-initialization.
		sContext = context.getApplicationContext();
		sGameId = gameId;
		sGameChannel = gameChannel;
		sInitTime = DeviceInfo.getDateString();
		JSONObject jsonObject = getJsonObject();
		try {
			jsonObject.put("", "ini");
			Log.e("MiGameChannel", jsonObject.toString());
			sJsonCode = ByteEncoder.encode(jsonObject.toString().getBytes(
					"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed send turns off all other reporting methods until Initialize succeeds again.
		sInitialized = RequestSender.send(sJsonCode);
		return sInitialized;
	}

	public static boolean Login(String userId, String userLevel) {
		if (sInitialized
				&& (sInitTime.equals(DeviceInfo.getDateString()) || Initialize(sContext,
						sGameId, sGameChannel))) {
			sUserId = userId;
			sUserLevel = userLevel;
			JSONObject jsonObject = getJsonObject();
			try {
				jsonObject.put("", "");
				jsonObject.put("", userId);
				jsonObject.put("", userLevel);
				Log.e("MiGameChannel", jsonObject.toString());
				sJsonCode = ByteEncoder.encode(jsonObject.toString().getBytes(
						"utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return RequestSender.send(sJsonCode);
		}
		return false;
	}

	public static boolean UploadDuration() {
		// Requires a prior setForegroundTime; a start time of 0 means there is no session to
		// report.
		if ((sStartTime == 0)
				|| (!sInitialized)
				|| (!sInitTime.equals(DeviceInfo.getDateString()) && !Initialize(
						sContext, sGameId, sGameChannel))) {
			return false;
		}
		long now = System.currentTimeMillis() / 1000L;
		// For example, a start of 1000 and a current time of 1090 report 90 seconds.
		long duration = now - sStartTime;
		JSONObject jsonObject = getJsonObject();
		try {
			jsonObject.put("", "");
			jsonObject.put("", sUserId);
			jsonObject.put("", sUserLevel);
			jsonObject.put("", String.valueOf(sStartTime));
			jsonObject.put("", String.valueOf(now));
			jsonObject.put("", String.valueOf(duration));
			Log.e("MiGameChannel", jsonObject.toString());
			sJsonCode = ByteEncoder.encode(jsonObject.toString().getBytes(
					"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared before sending, so the next setForegroundTime opens a new session even if this
		// send fails.
		sStartTime = 0;
		return RequestSender.send(sJsonCode);
	}

	public static boolean UserLevelUpgrade(String userId,
			String userLevel) {
		if (sInitialized
				&& !TextUtils.isEmpty(userId)
				&& !TextUtils.isEmpty(userLevel)
				&& (sInitTime.equals(DeviceInfo.getDateString()) || Initialize(sContext,
						sGameId, sGameChannel))) {
			sUserId = userId;
			sUserLevel = userLevel;
			JSONObject jsonObject = getJsonObject();
			try {
				jsonObject.put("", "");
				jsonObject.put("", userId);
				jsonObject.put("", userLevel);
				Log.e("MiGameChannel", jsonObject.toString());
				sJsonCode = ByteEncoder.encode(jsonObject.toString().getBytes(
						"utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return RequestSender.send(sJsonCode);
		}
		return false;
	}

	/**
	 * Builds the fields shared by every record from the stored context, game id, channel and
	 * device info; callers add event fields on top.
	 */
	private static JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("", "ini");
			jsonObject.put("", DeviceInfo.getDeviceId(sContext));
			jsonObject.put("", "");
			jsonObject.put("", sGameId);
			jsonObject.put("", DeviceInfo.getAppVersion(sContext));
			jsonObject.put("", "1");
			jsonObject.put("", sGameChannel);
			jsonObject.put("", "");
			jsonObject.put("", DeviceInfo.getSystemVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static boolean setForegroundTime() {
		if ((sInitialized)
				&& (sInitTime.equals(DeviceInfo.getDateString()) || Initialize(sContext,
						sGameId, sGameChannel))) {
			// Only the first call after a reset records a time, so repeated calls keep the
			// earliest start.
			if (sStartTime == 0)
				sStartTime = System.currentTimeMillis() / 1000L;
			return true;
		}
		return false;
	}
}
