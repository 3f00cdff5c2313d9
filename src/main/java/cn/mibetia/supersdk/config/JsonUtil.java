package cn.mibetia.supersdk.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient getters: a missing key or unconvertible value yields the default and a printed stack
 * trace instead of an exception. jsonObject must not be null, since only JSONException is caught.
 */
public class JsonUtil {
    /**
     * 获取json对象
     * @param jsonObject json
     * @param key 字段名称
     * @param jsonDefault 默认值
     * @return
     */
    public static JSONObject getJsonObject(JSONObject jsonObject , String key, JSONObject jsonDefault) {
        JSONObject subObject;
        try {
            subObject =  jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            subObject = jsonDefault;
            e.printStackTrace();
        }
        return subObject;
    }

    /**
     * 获取json数组
     * @param jsonObject json
     * @param key 字段名称
     * @param jsonDefault 默认值
     * @return
     */
    public static JSONArray getJsonArray(JSONObject jsonObject , String key, JSONArray jsonDefault) {
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            jsonArray = jsonDefault;
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 获取double值
     * @param jsonObject json
     * @param key 字段名称
     * @param jsonDefault 默认值
     * @return
     */
    public static double getDouble(JSONObject jsonObject , String key, double jsonDefault) {
        double d;
        try {
            d = jsonObject.getDouble(key);
        } catch (JSONException e) {
            d = jsonDefault;
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 获取int值
     * @param jsonObject json
     * @param key 字段名称
     * @param jsonDefault 默认值
     * @return
     */
    public static int getInt(JSONObject jsonObject , String key, int jsonDefault) {
        int i;
        try {
            // Numeric strings and doubles are coerced, so "5" and 5.9 both give 5.
            i = jsonObject.getInt(key);
        } catch (JSONException e) {
            i = jsonDefault;
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取long值
     * @param jsonObject json
     * @param key 字段名称
     * @param jsonDefault 默认值
     * @return
     */
    public static long getLong(JSONObject jsonObject , String key, long jsonDefault) {
        long l;
        try {
            l = jsonObject.getLong(key);
        } catch (JSONException e) {
            l = jsonDefault;
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 获取string值
     * @param jsonObject json
     * @param key 字段名称
     * @param jsonDefault 默认值
     * @return
     */
    public static String getString(JSONObject jsonObject , String key, String jsonDefault) {
        String s;
        try {
            // Non-string values are converted, so 12 comes back as "12".
            s = jsonObject.getString(key);
        } catch (JSONException e) {
            s = jsonDefault;
            e.printStackTrace();
        }
        return s;
    }
}
