/*
 * Adapts the SDK's initialization listener to the shared Callback, forwarding success, or failure
 * with the SDK's message appended, as init results.
 */
package com.fenredor.syverio.callback;

import cn.mibetia.supersdk.open.SuperInitListener;

import com.fenredor.powerking.sdkclient.callback.Callback;

public class InitCallback implements SuperInitListener {

    @Override
    public void onFail(String message) {
        Callback.doInitFailCallback("初始化SDK失败,错误信息:" + message);
    }

    @Override
    public void onSuccess() {
        Callback.doInitSuccessCallback("初始化SDK成功");
    }

}
