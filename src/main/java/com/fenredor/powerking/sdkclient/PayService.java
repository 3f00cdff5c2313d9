/*
 * Creates, updates and cancels orders and verifies a payment on the order server. Each order call
 * builds an insertion-ordered map with orderParams, signs its values in that order with
 * AuthService.sign, and posts it on a new thread through a FutureTask. The caller blocks in get()
 * until the reply arrives. Failures inside create, update and cancel are logged, not thrown;
 * create returns the server's orderId only when status is "1", otherwise an empty string.
 * verifyPay posts on the caller's own thread, unsigned.
 */
package com.fenredor.powerking.sdkclient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The xg order server: each call is made on a worker thread while the caller waits for it.
 */
public class PayService {
    public static final String ORDER_URL = "https://sdk.xg.example/order";

    /**
     * values[i] is stored under ORDER_FIELDS[i], so callers pass at most eleven values, in this
     * order.
     */
    private static final String[] ORDER_FIELDS = {"uid", "productId", "productName", "productDec", "amount", "price",
            "serverId", "roleId", "roleName", "priceTitle", "ext"};

    public static String createOrderInThread(String appId, String appKey, String channelId, String uid,
                                             String productId, String productName, String productDec, String amount,
                                             String price, String serverId, String roleId, String roleName,
                                             String priceTitle, String ext) throws Exception {
        // orderId is null on create. Its key is still put into the map, counts as empty in the
        // sign and is left out of the posted form.
        Map<String, String> params = orderParams(appId, channelId, null, uid, productId, productName, productDec,
                amount, price, serverId, roleId, roleName, priceTitle, ext);
        try {
            JSONObject reply = new JSONObject(postInThread("/create", params, appKey));
            // optString returns "" for a missing status or orderId, so a reply without status "1"
            // counts as refused.
            if ("1".equals(reply.optString("status"))) {
                return reply.optString("orderId");
            }
            SYVERIOLog.logE("create order refused: " + reply);
        } catch (Exception e) {
            SYVERIOLog.logE("create order failed", e);
        }
        // An empty string stands for both a refusal and an exception.
        return "";
    }

    public static void updateOrderInThread(String appId, String appKey, String channelId, String orderId, String uid,
                                           String productId, String productName, String productDec, String amount,
                                           String price, String serverId, String roleId, String roleName,
                                           String priceTitle, String ext) throws Exception {
        Map<String, String> params = orderParams(appId, channelId, orderId, uid, productId, productName, productDec,
                amount, price, serverId, roleId, roleName, priceTitle, ext);
        try {
            SYVERIOLog.logI("update order: " + postInThread("/update", params, appKey));
        } catch (Exception e) {
            SYVERIOLog.logE("update order failed", e);
        }
    }

    public static void cancelOrderInThread(String appId, String appKey, String orderId) throws Exception {
        // No values are passed, so only appId, a null channelId and orderId are set before
        // signing.
        Map<String, String> params = orderParams(appId, null, orderId);
        try {
            SYVERIOLog.logI("cancel order: " + postInThread("/cancel", params, appKey));
        } catch (Exception e) {
            SYVERIOLog.logE("cancel order failed", e);
        }
    }

    public static String verifyPay(String orderId) throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("orderId", orderId);
        return Util.httpPost(ORDER_URL + "/verify", params);
    }

    private static Map<String, String> orderParams(String appId, String channelId, String orderId, String... values) {
        // LinkedHashMap keeps the order appId, channelId, orderId, then the fields, and the sign
        // depends on that order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("appId", appId);
        params.put("channelId", channelId);
        params.put("orderId", orderId);
        for (int i = 0; i < values.length; i++) {
            params.put(ORDER_FIELDS[i], values[i]);
        }
        return params;
    }

    private static String postInThread(String path, final Map<String, String> params, String appKey)
            throws Exception {
        // The sign covers the values added before it, with nulls as empty, and is put last. For
        // example, appId "1", channelId null and orderId "9" sign md5("19" + appKey).
        params.put("sign", AuthService.sign(appKey, new ArrayList<String>(params.values())));
        final String url = ORDER_URL + path;
        // The post runs on its own thread, so Android's rule against network work on the main
        // thread is not broken. If the post throws, get() rethrows it wrapped in
        // ExecutionException.
        FutureTask<String> request = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Util.httpPost(url, params);
            }
        });
        new Thread(request).start();
        // The caller still waits here for the whole request, up to httpPost's ten-second connect
        // and read timeouts.
        return request.get();
    }
}
