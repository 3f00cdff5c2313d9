/*
 * Holds one order id per payment and reports the SDK's payment outcome to both the backend and the
 * game. On cancel it asks PayService to cancel that order, and on complete it asks PayService to
 * update it, each using ProductConfig credentials, before the matching Callback fires. A failure
 * only logs and reports.
 */
package com.fenredor.syverio.callback;

import cn.mibetia.supersdk.open.SuperPayListener;

import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;

import java.util.List;

public class PayCallback implements SuperPayListener {
    /**
     * Set at construction; every backend call made by this listener targets this order.
     */
    private String orderId;

    public PayCallback(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        String xgAppId = ProductConfig.getXgAppId();
        String xgAppKey = ProductConfig.getXgAppKey();
        try {
            // If this call throws, the cancel callback is skipped and only the error is logged, so
            // the game receives no result for this event.
            PayService.cancelOrderInThread(xgAppId, xgAppKey, orderId);
            Callback.doPayCancelCallback("取消购买");
        } catch (Exception e) {
            e.printStackTrace();
            SYVERIOLog.logE("pay cancel,exception is :" + e.getMessage(), e);
        }
    }

    @Override
    public void onComplete() {
        String xgAppId = ProductConfig.getXgAppId();
        String xgAppKey = ProductConfig.getXgAppKey();
        String channelId = ProductConfig.getChannelId();
        try {
            // Only the app credentials, channel and order id are passed; every other order field
            // is null.
            PayService.updateOrderInThread(xgAppId, xgAppKey, channelId, orderId, null, null, null, null, null, null, null, null, null, null, null);
            Callback.doPaySuccessCallback("购买成功");
        } catch (Exception e) {
            e.printStackTrace();
            SYVERIOLog.logE("pay success, exception is :" + e.getMessage(), e);
        }
    }

    @Override
    public void onFail(String message) {
        try {
            SYVERIOLog.logE("pay error," + message);
            Callback.doPayFailCallback("支付失败");
        } catch (Exception e) {
            e.printStackTrace();
            SYVERIOLog.logE("pay failed, exception is :" + e.getMessage(), e);
        }

    }

    /**
     * Appends two strings to list: first the digits of str in order, then all other characters,
     * each string prefixed with '0'. For example, "a1b2" adds "012" and then "0ab".
     */
    public static void getNumberAndAlp(String str, List<String> list) {
        StringBuilder numStr = new StringBuilder("0");
        StringBuilder strStr = new StringBuilder("0");
        for (int i = 0; i < str.length(); i++) {
            final char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9')
                numStr.append(ch);
            else
                strStr.append(ch);
        }
        list.add(numStr.toString());
        list.add(strStr.toString());
    }
}
