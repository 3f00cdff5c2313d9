/*
 * Builds the login's authInfo JSON from appId, channelId, uId, name, token and the current time in
 * milliseconds, plus a sign, and posts it to the verifySession endpoint. sign joins values in the
 * given order, with null as empty, appends appKey and returns the md5; PayService uses it for
 * orders as well.
 */
package com.fenredor.powerking.sdkclient;

import android.app.Activity;

import cn.mibetia.supersdk.channel.support.Md5Util;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login's auth info, signed with the app key, and its check on the xg server.
 */
public class AuthService {
    public static final String AUTH_URL = "https://sdk.xg.example/auth";

    public static String genAuthInfo(String appId, String appKey, String channelId, String token, String uId,
                                     String name) throws Exception {
        JSONObject info = new JSONObject();
        info.put("appId", appId);
        info.put("channelId", channelId);
        info.put("uId", uId);
        info.put("name", name);
        info.put("token", token);
        String time = String.valueOf(System.currentTimeMillis());
        info.put("time", time);
        // The signed order is appId, channelId, uId, token, time. name is sent but not signed, so
        // the sign does not depend on it.
        info.put("sign", sign(appKey, Arrays.asList(appId, channelId, uId, token, time)));
        return info.toString();
    }

    public static String verifySession(Activity activity, String authInfo) throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("authInfo", authInfo);
        // Runs on the calling thread with no worker thread, and throws whatever httpPost throws,
        // including on a non-200 status.
        return Util.httpPost(AUTH_URL + "/verifySession", params);
    }

    /**
     * The md5 of the values, in order (null as empty), followed by the app key.
     */
    static String sign(String appKey, Collection<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            // For example, values "a", null, "b" with key "k" give the md5 of "abk".
            text.append(value == null ? "" : value);
        }
        return Md5Util.md5(text.append(appKey).toString());
    }
}
