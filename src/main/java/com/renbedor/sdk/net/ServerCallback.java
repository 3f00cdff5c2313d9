package com.renbedor.sdk.net;

public interface ServerCallback {

    /**
     * 主线程回调
     *
     * @param response 解析后的返回，请求失败时为 null
     */
    void onResponse(Object response);
}
