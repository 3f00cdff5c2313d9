package com.renbedor.sdk.open;

/**
 * 广告结果回调
 */
public interface CallbackListener {

    /**
     * @param code AdvertiseCode 中的结果码
     * @param msg  说明
     */
    void callback(int code, String msg);
}
