/*
 * Gates logging behind two static switches. Each level method writes to the Android log only while
 * debugEnabled is true, and to FileLogger only while debugToFile is true; the two checks are
 * independent, so either, both or neither may fire. Setting localDebuggerFlag to true forces
 * debugEnabled on, and setDebugger cannot then turn it off.
 */
package cn.mibetia.supersdk.openinternal;

import android.util.Log;

import com.renbedor.sdk.device.FileLogger;

public class LogUtil {

	public static final String TAG = LogUtil.class.getSimpleName();
	private static boolean debugEnabled = false;

	public static boolean localDebuggerFlag = false;
	public static boolean debugToFile = false;

	/**
	 * Passing false clears localDebuggerFlag but leaves debugEnabled as it was.
	 */
	public static void setLocalDebuggerFlag(boolean flag) {
		localDebuggerFlag = flag;
		if(localDebuggerFlag){
			debugEnabled = localDebuggerFlag;
		}
	}

	public static void d(String t, String msg) {
		if (debugEnabled) {
			Log.d(t, msg);
		}
		if(debugToFile){
			FileLogger.debug(t,msg);
		}
	}

	public static void i(String t, String msg) {
		if (debugEnabled) {
			Log.i(t, msg);
		}
		if(debugToFile){
			FileLogger.info(t,msg);
		}
	}

	public static void w(String t, String msg) {
		if (debugEnabled) {
			Log.w(t, msg);
		}
		if(debugToFile){
			FileLogger.warn(t,msg);
		}
	}

	public static void e(String t, String msg) {
		if (debugEnabled) {
			Log.e(t, msg);
		}
		if(debugToFile){
			FileLogger.error(t, msg);
		}
	}

	/**
	 * With localDebuggerFlag set, the argument is ignored: setDebugger(false) still leaves
	 * debugEnabled true.
	 */
	public static void setDebugger(boolean debugger) {
		if (localDebuggerFlag) {
			debugEnabled = true;
		}else {
			debugEnabled = debugger;
		}
		
	}

}
