/*
 * Static helpers for installing an APK file, checking external storage, network and installed
 * packages, and launching another app by package name.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

/**
 * 功能:应用安装及启动工具类
 */
public class AppUtils {

	/**
	 * 功能:安装apk
	 */
	public static void installApk(Context context, String apkPath) {
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		context.startActivity(installIntent);
	}

	/**
	 * 功能:判断sd卡是否存在
	 */
	public static boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	/**
	 * 功能:判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// No active network counts as unavailable.
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	/**
	 * 功能:判断应用是否已安装
	 * 
	 * @param packagename
	 *            应用包名
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		// Null or empty names return false without a lookup. Otherwise presence is decided by
		// whether getApplicationInfo throws NameNotFoundException. GET_UNINSTALLED_PACKAGES also
		// matches packages removed but with data kept.
		boolean installed = false;
		if (packagename == null || "".equals(packagename))
			return installed;
		try {
			context.getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * 功能:启动应用
	 * 
	 * @param packagename
	 *            应用包名
	 */
	public static void launchApp(Context context, String packagename) {
		Intent intent = context.getApplicationContext().getPackageManager()
				.getLaunchIntentForPackage(packagename);
		// Packages without a launchable activity yield null and are skipped silently.
		if (intent == null) {
			return;
		}
		// NEW_TASK is needed because the start comes from the application context rather than an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
}
