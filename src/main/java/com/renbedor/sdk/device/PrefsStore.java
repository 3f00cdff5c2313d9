/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed put and get
 * methods keyed by the public key constants. Non-empty strings pass through Codec.encode before
 * storage and Codec.decode on read, so string values must be written and read through this class
 * to round-trip. Booleans, ints and longs are stored as given, and every put commits
 * synchronously.
 */
package com.renbedor.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore
{
    private static final String prefsName = "cwads";
    public static final String windowSortWeightKey = "window_sortweight";
    public static final String userIdKey = "userid";
    public static final String appIdKey = "appid";
    public static final String sessionIdKey = "sessionid";
    public static final String appVersionKey = "appversion";
    public static final String bannerSortWeightKey = "banner_sortweight";
    public static final String dialogSortWeightKey = "dialog_sortweight";

    public static final String pushSortWeightKey = "push_sortweight";

    public static final String pushNotifyIntervalKey = "push_notifyinterval";
    public static final String weiboSortWeightKey = "weibo_sortweight";
    public static final String resolutionKey = "resolution";
    public static final String adsUrlKey = "ads_url";
    public static final String adsTestKey = "ads_test";

    public static final String encryptionCodeKey = "encryption_code";

    public static final String lastPushTimeKey = "last_push_time";

    public static final String exitSortWeightKey = "exit_sortweight";

    // 开屏 广告
    public static final String openAdTypeKey = "cw_open_ad_type";
    // 预判断广告
    public static final String prepareAdTypeKey = "cw_prepare_ad_type";

    private SharedPreferences prefs;

    private static PrefsStore instance;

    private PrefsStore(Context c)
    {
        prefs = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Uses double-checked creation: the first Context passed builds the instance, and Context
     * arguments in later calls are ignored.
     */
    public static PrefsStore getInstance(Context c)
    {
        if (instance == null)
        {
            synchronized (PrefsStore.class)
            {
                if (instance == null)
                {
                    instance = new PrefsStore(c);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value)
    {
        // Empty and null values skip encoding, and getString treats an empty stored value as
        // having no value.
        if (!StringUtils.isEmpty(value))
        {
            value = String.valueOf(Codec.encode(value.getBytes()));
        }
        prefs.edit().putString(key, value).commit();
    }

    /**
     * With a default, a missing, empty or default-equal stored value returns the default without
     * decoding, and a decode failure also falls back to it. Without a default, missing or empty
     * values give "", and a decode failure leaves the raw stored text as the result.
     */
    public String getString(String key, String... defValue)
    {
        String result = "";
        if (defValue.length > 0)
        {
            result = prefs.getString(key, defValue[0]);
            // Comparing with the default lets an unencoded default returned by prefs.getString
            // pass through untouched instead of being decoded.
            if (!StringUtils.isEmpty(result) && !result.equals(defValue[0]))
            {
                try
                {
                    result = new String(Codec.decode(result.toCharArray()), "UTF-8");
                }
                catch (Exception e)
                {
                    result = defValue[0];
                }
            }
            else
            {
                result = defValue[0];
            }
        }
        else
        {
            result = prefs.getString(key, "");
            if (StringUtils.isEmpty(result))
            {
                result = "";
            }
            else
            {
                try
                {
                    result = new String(Codec.decode(result.toCharArray()), "UTF-8");
                }
                catch (Exception e)
                {}
            }
        }
        return result;
    }

    public void putBoolean(String key, Boolean value)
    {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * The varargs only supply an optional default. With none, missing keys read as false, and
     * getInt and getLong likewise fall back to 0.
     */
    public Boolean getBoolean(String key, Boolean... defValue)
    {
        Boolean result = null;
        if (defValue.length > 0)
        {
            result = prefs.getBoolean(key, defValue[0]);
        }
        else
        {
            result = prefs.getBoolean(key, false);
        }
        return result;
    }

    /**
     * putInt and putLong unbox their arguments, so a null value throws NullPointerException before
     * anything is written.
     */
    public void putInt(String key, Integer value)
    {
        prefs.edit().putInt(key, value).commit();
    }

    public Integer getInt(String key, Integer... defValue)
    {
        Integer result = 0;
        if (defValue.length > 0)
        {
            result = prefs.getInt(key, defValue[0]);
        }
        else
        {
            result = prefs.getInt(key, 0);
        }
        return result;
    }

    public void putLong(String key, Long value)
    {
        prefs.edit().putLong(key, value).commit();
    }

    public Long getLong(String key, Long... defValue)
    {
        Long result = (long) 0;
        if (defValue.length > 0)
        {
            result = prefs.getLong(key, defValue[0]);
        }
        else
        {
            result = prefs.getLong(key, 0);
        }
        return result;
    }

    public boolean contains(String key)
    {
        return prefs.contains(key);
    }
}
