package com.renbedor.sdk.model;

public interface PushListener {

    /**
     * @param push 推送广告，无推送时为 null
     */
    void onPush(Push push);
}
