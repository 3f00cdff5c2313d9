package com.renbedor.sdk.open;

public interface AdvertiseDataListener {

    /**
     * @param ads 广告列表，获取失败时为 null
     */
    void onData(Advertise ads);
}
