/*
 * Keeps a locked or idle flag per uid in a static concurrent map. tryLock sets a lock that expires
 * after 30 seconds, and release clears it early. Expiry comes from a delayed Handler message whose
 * obj is the uid. The int overloads turn numbers into strings, so uid 5 and "5" share one entry.
 */
package com.renbedor.sdk.config;

import android.os.Handler;
import android.os.Message;

import com.renbedor.sdk.device.SdkLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestLocker {

    private static final int LOCK_SECONDS = 30;
    private static final int STATE_IDLE = 0;
    public static final int STATE_LOCKED = 1;

    private static Map<String, Integer> lockedUids = new ConcurrentHashMap<String, Integer>();
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first
     * initializes this class, and that thread must have one.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String uid = msg.obj.toString();
            int state = getState(uid);
            // Only a uid that is still locked is reset, so a message arriving after an unlock
            // changes nothing.
            if (state == STATE_LOCKED) {
                setState(uid, STATE_IDLE);
            }
        }
    };

    private static int getState(String uid) {
        Integer ret = lockedUids.get(uid);
        return ret == null ? STATE_IDLE : ret.intValue();
    }

    private static void setState(String uid, int state) {
        lockedUids.put(uid, state);
    }

    private static void scheduleReset(String uid, int time) {
        // 同一 uid 只留最近一次加锁的定时解锁
        uid = uid.intern();
        handler.removeMessages(0, uid);
        Message msg = new Message();
        msg.obj = uid;
        // time is in seconds: lock(7, 30) posts the reset 30000 ms later.
        handler.sendMessageDelayed(msg, time * 1000);
    }

    public static void lock(String uid, int time) {
        setState(uid, STATE_LOCKED);
        scheduleReset(uid, time);
    }

    public static void lock(int uid, int time) {
        lock(uid + "", time);
    }

    public static void unlock(String uid) {
        setState(uid, STATE_IDLE);
    }

    public static void unlock(int uid) {
        unlock(uid + "");
    }

    public static boolean isLocked(String uid) {
        return getState(uid) == STATE_LOCKED;
    }

    public static boolean isLocked(int uid) {
        return isLocked(uid + "");
    }

    public static boolean tryLock(int uid) {
        boolean result = true;

        if (isLocked(uid)) {
            SdkLogger.infoMsg("=================>当前请求已锁定---uid = " + uid);
            result = false;
        } else {
            lock(uid, LOCK_SECONDS);
        }
        return result;
    }

    public static void release(int uid) {
        unlock(uid);
    }
}
