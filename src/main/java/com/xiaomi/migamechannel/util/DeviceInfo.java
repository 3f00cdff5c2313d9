/*
 * Gathers device and app facts: today's date as yyyyMMdd text, the telephony device id, the app's
 * versionCode as text, and one pipe-joined string of build properties plus the model. The device
 * id, model, build string and telephony manager are kept in static fields after the first
 * successful read and reused, so later calls do not query the system again. Build properties are
 * read by reflection, and failures turn into empty text rather than exceptions.
 */
package com.xiaomi.migamechannel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo {
	private static String deviceId;
	private static TelephonyManager telephonyManager;
	
	public static String getDateString() {
		
		Date date = new Date();
		// The pattern uses the default locale and time zone, so the result is the device's local
		// day as eight characters: year, then month, then day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateString = sdf.format(date);
		if(TextUtils.isEmpty(dateString)){
			dateString = "";
		}
		return dateString;
	}
	

	public static String getDeviceId(Context context) {
		// Only a non-null id is kept, so if the telephony service returns null the lookup is
		// repeated on the next call.
		if (deviceId == null) {
			if(telephonyManager == null)
			{
				telephonyManager =  ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
				if(null == telephonyManager)
				{
					// With no telephony service the caller gets empty text, not null, and nothing
					// is cached, so the next call tries again.
					return "";
				}
			}
			deviceId = telephonyManager.getDeviceId();
		}
        return deviceId;
	}
	
	// Reads a system property through the hidden android.os.SystemProperties class
	private static String getSystemProperty(String key){
		String value = "";
		try {
			// get is static, so it is invoked with a null receiver; any reflection or invocation
			// failure is printed and becomes an empty value.
			Class<?> sysPropClass = Class.forName("android.os.SystemProperties");
			Method m = sysPropClass.getMethod("get", String.class);
			value = (String)m.invoke(null, key);
        } catch (Exception e) {
        	e.printStackTrace();
        	value = "";
        }
        return value;
	}

    private static String buildInfo;
    public static String getSystemVersion() {
    	// Built once and never refreshed. The five separators are always appended, so the result
    	// has six fields even when a property reads as empty: manufacturer, model, release,
    	// display id, sdk, device.
    	if (buildInfo == null) {
    		StringBuffer sb = new StringBuffer();
    		sb.append(getSystemProperty("ro.product.manufacturer") + "|");//品牌
        	sb.append(getDeviceModel() + "|");//型号
        	sb.append(getSystemProperty("ro.build.version.release") + "|");//系统版本
        	sb.append(getSystemProperty("ro.build.display.id") + "|");//系统自定义版本号
        	sb.append(getSystemProperty("ro.build.version.sdk") + "|");//sdk版本
        	sb.append(getSystemProperty("ro.product.device"));//device
        	buildInfo = sb.toString();
    	}
    	return buildInfo;
    }
    



	
	private static String deviceModel;
	private static String getDeviceModel() {
       	if (deviceModel == null) {
       		deviceModel = Build.MODEL;
       	}
        return deviceModel;
    }
	
	public static String getAppVersion(Context context) {
		String appVersion = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionCode is an int and is turned into its decimal text; if the package lookup
			// throws, the empty string is returned instead.
			appVersion = String.valueOf(pi.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return appVersion;
	}
}
