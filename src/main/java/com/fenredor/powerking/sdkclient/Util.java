/*
 * Static helpers for the channel client. It keeps the activity given to setActivity and reads the
 * application's meta-data through it, returning null or the default until one is set. It keeps a
 * shared init flag and loads the GameSDK by reflection. It reads device facts from system
 * settings, system files and network interfaces. It also posts url-encoded forms for AuthService
 * and PayService.
 */
package com.fenredor.powerking.sdkclient;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.fenredor.syverio.GameSDK;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public class Util {
    /**
     * Loaded by name in getGameSDK; when it cannot be loaded, that method logs and returns null.
     */
    private static final String GAME_SDK_CLASS = "com.fenredor.syverio.SYVERIOImpl";

    /**
     * Set by setActivity; getMetaDataBundle returns null while it is null.
     */
    private static Activity activity;

    /**
     * volatile, so a change made on one thread is seen by checkInitState on another.
     */
    private static volatile boolean initSuccess = false;

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static GameSDK getGameSDK(Activity act) {
        try {
            // newInstance needs a public no-argument constructor. Any failure, such as a missing
            // class or a class that is not a GameSDK, is caught and gives null, so callers must
            // check the result.
            GameSDK gameSDK = (GameSDK) Class.forName(GAME_SDK_CLASS).newInstance();
            gameSDK.setActivity(act);
            return gameSDK;
        } catch (Exception e) {
            SYVERIOLog.logE("can not load " + GAME_SDK_CLASS, e);
            return null;
        }
    }

    /**
     * The channel's parameters are the application's meta-data: init goes on when they can be read.
     */
    public static boolean initChannelParam() {
        // false when no activity is set, when the package lookup fails, or when the application
        // declares no meta-data.
        return getMetaDataBundle() != null;
    }

    public static void doSuccessInitState() {
        initSuccess = true;
    }

    public static void doFailInitState() {
        initSuccess = false;
    }

    public static boolean checkInitState() {
        return initSuccess;
    }

    public static boolean strIsEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getMetaData(String key, String def) {
        Bundle metaData = getMetaDataBundle();
        // A missing bundle or key gives def; any other value is turned into a string, so integer
        // meta-data 123 gives "123".
        if (metaData == null || metaData.get(key) == null) {
            return def;
        }
        return String.valueOf(metaData.get(key));
    }

    public static String getUpdateConfig(String key, String def) {
        return getMetaData(key, def);
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCpuFreq() {
        // Only the first line of that file, trimmed; "" when it cannot be read.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getMemTotal() {
        // Only the first line of /proc/meminfo is returned.
        return readFirstLine("/proc/meminfo");
    }

    public static String getDeviceOSVERSION() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface order; IPv6 addresses are
            // skipped. It gives "" when there is none or the lookup throws.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            SYVERIOLog.logW("no ip: " + e.getMessage());
        }
        return "";
    }

    public static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // "" when there is no connectivity service or no active network; otherwise the network's
        // type name.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * Posts a form and returns the reply's body; throws on a failed request or a status other than 200.
     */
    static String httpPost(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out entirely. Keys are not encoded, and values are
            // URL-encoded as UTF-8, so {a: "x y", b: null} becomes "a=x+y".
            if (entry.getValue() != null) {
                form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits for both connecting and reading.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body must be written before getResponseCode, which completes the request and
            // reads the status.
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException(url + " answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // disconnect in finally runs even when the status check or the read throws.
            conn.disconnect();
        }
    }

    private static Bundle getMetaDataBundle() {
        if (activity == null) {
            return null;
        }
        try {
            // metaData is null when the application declares none.
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String readFirstLine(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            reader.close();
            // An empty file gives null from readLine, which is returned as "".
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
