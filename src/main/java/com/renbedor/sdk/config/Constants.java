/*
 * Compile-time constants shared across the SDK: a log tag, a namespace, server addresses, request
 * type and protocol code numbers, broadcast action names and storage path pieces. Static final
 * primitives and strings are inlined into the classes that use them, so changing a value needs
 * those classes recompiled.
 */
package com.renbedor.sdk.config;

public class Constants {

	public static final String TAG = "ADS_SDK";
	public static final String NS = "http://www.ads-platform.example/android";
	public static final int STATUS_OK = 200;
	/**
	 * The code 200015 is defined here rather than in the PROTOCOL_CODE run below, which otherwise
	 * covers 200001 through 200017.
	 */
	public static final int PROTOCOL_CUSTOM = 200015;
	/**
	 * Each request type's value equals its suffix, 1 through 11.
	 */
	public static final int REQUEST_TYPE_1 = 1;
	public static final int REQUEST_TYPE_2 = 2;
	public static final int REQUEST_TYPE_3 = 3;
	public static final int REQUEST_TYPE_4 = 4;
	public static final int REQUEST_TYPE_5 = 5;
	public static final int REQUEST_TYPE_6 = 6;
	public static final int REQUEST_TYPE_7 = 7;
	public static final int REQUEST_TYPE_8 = 8;
	public static final int REQUEST_TYPE_9 = 9;
	public static final int REQUEST_TYPE_10 = 10;
	public static final int REQUEST_TYPE_11 = 11;
	public static final int TIMEOUT_SECONDS = 300;
	public static final int PROTOCOL_VERSION_3 = 3;
	/**
	 * A charset name that Java's standard charset lookup accepts.
	 */
	public static final String ENCODING_UTF8 = "UTF-8";
	public static final String SDK_VERSION = "2.1.0.1";
	/**
	 * Three base addresses follow; nothing in this class picks which one a build uses.
	 */
	public static final String TEST_BASE_URL = "http://test.sdk.ads-platform.example/AdvertiseSDK/adversdk";
	public static final String DEV_BASE_URL = "http://dev.sdk.ads-platform.example/AdvertiseSDK/adversdk";
	public static final String BASE_URL = "http://sdk.ads-platform.example/adversdk";

	public static final int PROTOCOL_CODE_200001 = 200001;
	public static final int PROTOCOL_CODE_200002 = 200002;
	public static final int PROTOCOL_CODE_200003 = 200003;
	public static final int PROTOCOL_CODE_200004 = 200004;
	public static final int PROTOCOL_CODE_200005 = 200005;
	public static final int PROTOCOL_CODE_200006 = 200006;
	public static final int PROTOCOL_CODE_200007 = 200007;
	public static final int PROTOCOL_CODE_200008 = 200008;
	public static final int PROTOCOL_CODE_200009 = 200009;
	public static final int PROTOCOL_CODE_200010 = 200010;
	public static final int PROTOCOL_CODE_200011 = 200011;
	public static final int PROTOCOL_CODE_200012 = 200012;
	public static final int PROTOCOL_CODE_200013 = 200013;
	public static final int PROTOCOL_CODE_200014 = 200014;
	public static final int PROTOCOL_CODE_200016 = 200016;
	public static final int PROTOCOL_CODE_200017 = 200017;

	/**
	 * The first four actions are dotted names, while ACTION_START and ACTION_DOWNLOAD are bare
	 * words.
	 */
	public static final String ACTION_SDK_READY = "com.cwmob.action.sdk.ready";
	public static final String ACTION_BANNER_READY = "com.cwmob.action.banner.ready";
	public static final String ACTION_SLIDESHOW_READY = "com.cwmob.action.slideshow.ready";
	public static final String ACTION_PUSH_READY = "com.cwmob.action.push.ready";
	public static final String ACTION_START = "start";
	public static final String ACTION_DOWNLOAD = "download";
	/**
	 * These path pieces start with a slash, and the two folder ones also end with one, so
	 * appending them to a base path string supplies the separators.
	 */
	public static final String CACHE_DIR_NAME = "/.cwad/";
	public static final String LOG_FILE_NAME = "/Cw_Write_File_Log";
	public static final String APK_DOWNLOAD_DIR = "/apk_download/";
}
