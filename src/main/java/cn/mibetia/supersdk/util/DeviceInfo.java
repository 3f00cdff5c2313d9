/*
 * Static helpers that read device, locale, network, display and package details through Android
 * system services and hand them back as strings or ints. Each method stands alone, with no shared
 * state and no required call order. Most substitute a placeholder such as "0", "0*0", "", "1.0.0"
 * or "other" when the data is missing, so callers rarely see an empty value. The screen methods
 * need an Activity, the Build and Locale readers need no Context, and the rest take any Context.
 */
package cn.mibetia.supersdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.mibetia.supersdk.openinternal.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Collects device hardware and OS identifiers and display metrics.
 */
public class DeviceInfo {

    /**
     * Resolves the system's default web-browser intent.
     *
     * @return ActivityInfo of the browser activity, or null
     */
    public static ActivityInfo getBrowserActivityInfo(Context context) {
        // Stays null when no installed activity matches the intent built below.
        ActivityInfo activityInfo = null;

        String categoryDefault = "android.intent.category.DEFAULT";
        String categoryBrowsable = "android.intent.category.BROWSABLE";

        String action = "android.intent.action.VIEW";
        // A VIEW intent with the DEFAULT and BROWSABLE categories and an http URI matches what web
        // browsers declare in their intent filters.
        Intent browserIntent = new Intent(action);

        browserIntent.addCategory(categoryDefault);
        browserIntent.addCategory(categoryBrowsable);
        Uri uri = Uri.parse("http://");
        // Passing a null type makes matching depend only on the http scheme of the URI, not on a
        // MIME type.
        browserIntent.setDataAndType(uri, null);

        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> resolveInfos = packageManager
                .queryIntentActivities(
                        browserIntent,
                        PackageManager.GET_INTENT_FILTERS);
        // The first entry is taken in whatever order queryIntentActivities returns, so with
        // several browsers the choice follows that list.
        if (resolveInfos.size() > 0) {
            activityInfo = resolveInfos.get(0).activityInfo;
        }

        return activityInfo;
    }

    /**
     * @return platform identifier – always "1"
     */
    public static String getPlatformCode() {
        return "1";
    }

    /**
     * Maps the device country to a language code.
     *
     * @return "1" default, "2" for CN, "3" for TW
     */
    public static String getLanguageCode() {
        String country = Locale.getDefault().getCountry();
        // The comparison ignores case, so "cn" gives "2" and "tw" gives "3". Any other country,
        // for example "US", gives "1", as does an empty country.
        return StringUtils.isEmpty(country) ? "1" :
                (country.equalsIgnoreCase("CN") ? "2" :
                        (country.equalsIgnoreCase("TW") ? "3" : "1"));
    }

    /**
     * @return Android ID, or null if unavailable
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the subscriber identity from the SIM card.
     *
     * @return IMSI string, or "0" if unavailable
     */
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        String imsi = telephonyManager.getSubscriberId();
        // Whatever StringUtils.isEmpty treats as empty becomes "0", so callers can tell "no SIM
        // data" apart from a real IMSI without null checks.
        imsi = StringUtils.isEmpty(imsi) ? "0" : imsi;
        return imsi;
    }

    /**
     * @return IMEI of the device, or "0" if unavailable
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        String imei = telephonyManager.getDeviceId();
        // Same placeholder rule as getImsi: an empty device ID is reported as "0".
        imei = StringUtils.isEmpty(imei) ? "0" : imei;
        return imei;
    }

    /**
     * Retrieves the Wi-Fi MAC address.
     *
     * @return MAC address string, or "0:0:0:0:0:0" if unavailable
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        // An empty MAC is replaced by a fixed six-group zero string, so the result always has the
        // colon-separated shape.
        return StringUtils.isEmpty(mac) ? "0:0:0:0:0:0" : mac;
    }

    /**
     * @return Android SDK API level as a string
     */
    public static String getSdkVersion() {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        return String.valueOf(sdkVersion);
    }

    public static String getModel() {
        // The manufacturer is prefixed with a space, so manufacturer "M" and model "N" give "M N".
        // If MODEL already contains the manufacturer, the name appears twice.
        return getManufacturer() + " " + android.os.Build.MODEL;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * @return human-readable OS version (e.g. "4.4.2")
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns the screen dimensions of the provided Activity.
     *
     * @return "WIDTH*HEIGHT" in pixels, or "0*0" for non-Activity contexts
     */
    public static String getScreenSize(Context context) {
        String widthHeight = "0*0";
        // Only an Activity offers getWindowManager here, so any other Context keeps the "0*0"
        // default.
        if (context instanceof Activity) {
            int width;
            int height;
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaysMetrics);
            width = displaysMetrics.widthPixels;
            height = displaysMetrics.heightPixels;
            // Metrics of 1080 wide by 1920 high produce "1080*1920".
            widthHeight = (width + "*" + height);
        }
        return widthHeight;
    }

    /**
     * @return screen width in pixels, or 0 for non-Activity contexts
     */
    public static int getScreenWidth(Context context) {
        int width = 0;
        if (context instanceof Activity) {
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaysMetrics);
            width = displaysMetrics.widthPixels;
        }
        return width;
    }

    /**
     * @return screen height in pixels, or 0 for non-Activity contexts
     */
    public static int getScreenHeight(Context context) {
        int height = 0;
        if (context instanceof Activity) {
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaysMetrics);
            height = displaysMetrics.heightPixels;
        }
        return height;
    }

    /**
     * Scans all network interfaces for a non-loopback address.
     *
     * @return IP address string, or "" if none found
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in interface enumeration order, which
                    // may be IPv4 or IPv6. Interfaces are not filtered by whether they are up.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces falls through to the empty-string result.
            LogUtil.d("TAG", e.toString());
        }
        return "";
    }

    /**
     * @return application versionCode, or 0 if lookup fails
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // versionCode keeps its initial 0 on this path.
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @return application versionName, or "1.0.0" if lookup fails
     */
    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0.0";
        }
        return versionName;
    }

    public static String getNetworkType(Context context) {
        // The preferred-APN provider is only queried for mobile connections, to read that APN's
        // "user" column.
        Uri PREFERRED_APN_URI = Uri
                .parse("content://telephony/carriers/preferapn");
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when there is no active network, which is treated
            // the same as an unavailable one.
            boolean isAvailable = networkInfo != null && networkInfo.isAvailable();
            if (!isAvailable) {
                return "other";
            }

            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return "WiFi";
            }
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                Cursor c = context.getContentResolver().query(
                        PREFERRED_APN_URI, null, null, null, null);
                try {
                    // getColumnIndex returns -1 for a missing column, so the index is checked
                    // before getString is called.
                    if (c != null && c.moveToFirst() && c.getColumnIndex("user") >= 0) {
                        String user = c.getString(c.getColumnIndex("user"));
                        if (!TextUtils.isEmpty(user)) {
                            return user;
                        }
                    }
                    // Fall back to the network's extra info when the APN has no user
                    String extraInfo = networkInfo.getExtraInfo();
                    if (extraInfo != null) {
                        // Lower-cased, so an extra-info value "CMNET" is returned as "cmnet".
                        extraInfo = extraInfo.toLowerCase();
                        return extraInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the cursor on every path, including the early
                    // returns of user or extraInfo.
                    if (c != null) {
                        c.close();
                    }
                }
            }
            return "other";
        } catch (Exception e) {
            // Any exception from the services or the provider query collapses to "other", the same
            // value as "no network".
            return "other";
        }
    }
}
