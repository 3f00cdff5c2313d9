/*
 * Holds process-wide static state (a Context, a DataCollectTask and public id fields) and builds
 * report pieces from it: Device, Message and Server models, timestamps and JSON properties. The
 * Context-based lookups getDeviceID, getIp and getNetwork read the stored Context, so setContext
 * must run before them. loadDumpFileNamesAndSend hands each saved dump file in a directory to a
 * CrashReportHandler and deletes it once handled. Every logging helper tags its line with the same
 * fixed tag.
 */
package com.fenredor.syverio.data.common;

import android.content.Context;

import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.data.client.model.title.Device;
import com.fenredor.syverio.data.client.model.title.Message;
import com.fenredor.syverio.data.client.model.title.Server;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XGDataUtils extends Util {

	private static final String	LOG_TAG						= "SYVERIO_DATA";
	/**
	 * Shared by every static helper; it stays null until setContext is called, and the
	 * Context-based lookups pass it on as it is.
	 */
	private static Context		context						= null;
	private static DataCollectTask dataCollect = null;
	public static String		appID;
	public static String		appKey;
	public static String		channelID;
	public static String		deviceID;

	public static Context getContext() {
		return context;
	}

	public static DataCollectTask getDataCollect() {
		return dataCollect;
	}

	/**
	 * Builds a new Device on each call; the jailbreak and piracy flags are always the string
	 * false, brand and model come from android.os.Build, and the other values come from inherited
	 * lookups.
	 */
	public static Device getDevice() {
		Device device = new Device();
		device.setCpuFreq(getCpuFreq());
		device.setDeviceBrand(android.os.Build.BRAND);
		device.setDeviceId(getDeviceID());
		device.setDeviceModel(android.os.Build.MODEL);
		device.setIsJailBroken("false");
		device.setIsPirated("false");
		device.setMemTotal(getMemTotal());
		device.setOs(getDeviceOSVERSION());
		device.setOsVersion(getDeviceOSVERSION());
		device.setSdkVersion(getSdkVersion());
		return device;
	}

	public static String getDeviceID() {
		return Util.getDeviceID(getContext());
	}

	public static String getIp() {
		return getIp(getContext());
	}
	
	/**
	 * Reads the public static field advId of org.syverio.SdkConfig by reflection, so it only finds
	 * a value when that class is on the classpath. Returns an empty string if the class or field
	 * is absent or not accessible, or if the value is not a String; a null value counts as not a
	 * String.
	 */
	public static String getJinshanDiv(){
		String divertid = "";
		try {
			Class<?> sdkConfig = Class.forName("org.syverio.SdkConfig");
			Field divertidField = sdkConfig.getField("advId");
			Object divertidValue = divertidField.get(null);
			if(divertidValue instanceof String){
				divertid = divertidValue.toString();
			}
		} catch (ClassNotFoundException e) {
		}catch (NoSuchFieldException e) {
		}catch (IllegalArgumentException e) {
		}catch (IllegalAccessException e) {
		}
		return divertid;
	}

	public static Message getMessage(String timestamp, String type, String msgType) {
		Message msg = new Message();
		// Session id and serial number share one millisecond clock string, so two messages built
		// in the same millisecond get equal values.
		String sessionId = System.currentTimeMillis() + "";
		msg.setMsgSessionId(sessionId);
		msg.setMsgType(msgType);
		msg.setMsgTimestamp(timestamp);
		msg.setMsgSn(sessionId);
		return msg;
	}

	public static String getNetwork() {
		return getNetwork(getContext());
	}

	public static Server getServer(String channelId, String gameOrServerOrZoneId) {
		Server server = new Server();
		// A channel that strIsEmpty reports as empty falls back to the configured channel id, and
		// an empty game id falls back to the configured app id.
		if (strIsEmpty(channelId))
			channelId = ProductConfig.getChannelId();
		if (strIsEmpty(gameOrServerOrZoneId))
			gameOrServerOrZoneId = ProductConfig.getXgAppId();
		server.setChannel(channelId);
		server.setGame(gameOrServerOrZoneId);
		server.setPlatform("Android");
		server.setSecKey(System.currentTimeMillis() + "");
		server.setServer(gameOrServerOrZoneId);
		server.setServerVersion("1.0");
		server.setZone(gameOrServerOrZoneId);
		return server;
	}

	public static String getTimestamp() {
		return getTimestamp(new Date());
	}

	public static String getTimestamp(Date date) {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
		// the result uses the default time zone and has millisecond precision.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
	}

	public static void loadDumpFileNamesAndSend(File path, Context context) {
		if (path.exists()) {
			List<String> nativeDumpFileLists = new LinkedList<String>();
			String[] list = path.list();
			for (String file : list)
				if (file.startsWith("dump_"))
					nativeDumpFileLists.add(file);
			// Names are sorted as plain strings, so dump_10 is handled before dump_2.
			Collections.sort(nativeDumpFileLists);
			for (String name : nativeDumpFileLists) {
				logD("start to load dump file: " + name);
				File dumpFile = new File(path, name);
				try {
					CrashReportHandler crashReportHandler = new CrashReportHandler(context);
					String dumpStr = CacheFileUtils.readFile(dumpFile);
					crashReportHandler.afterSaveCrash(dumpStr);
					// The delete runs only after reading and handing over succeed; an IOException
					// skips it, so the file stays and is tried again on the next call.
					dumpFile.delete();

					logD("end to send dump file: " + name);
				} catch (IOException e) {
					logE("send native dump file fail...", e);
				}
			}
		}
	}

	public static void log(String msg) {
		SYVERIOLog.logItag(LOG_TAG, msg);
	}

	public static void logD(String msg) {
		SYVERIOLog.logDtag(LOG_TAG, msg);
	}

	public static void logE(String msg) {
		SYVERIOLog.logEtag(LOG_TAG, msg, null);
	}

	public static void logE(String msg, Throwable throwable) {
		SYVERIOLog.logEtag(LOG_TAG, msg, throwable);
	}

	/**
	 * Puts value under key only when both are non-null, otherwise leaves js unchanged; a
	 * JSONException is logged, not thrown, and js is returned so calls can be chained.
	 */
	public static JSONObject prop(JSONObject js, String key, Object value) {
		if (key != null && value != null)
			try {
				js.put(key, value);
			} catch (JSONException e) {
				logE("json error", e);
			}
		return js;
	}

	public static void setContext(Context context) {
		XGDataUtils.context = context;
	}

	public static void setDataCollect(DataCollectTask dataCollect) {
		XGDataUtils.dataCollect = dataCollect;
	}
}
