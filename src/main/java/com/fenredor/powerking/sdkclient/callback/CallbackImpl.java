/*
 * Delivers each SDK result to the single Listener given at construction, as the JSON envelope
 * string only. With no listener it logs a warning and drops the result.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.syverio.plugin.listenses.Listener;

public class CallbackImpl implements ICallBack {
    private Listener listener;

    public CallbackImpl(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(String json, int retCode, String callbackType, String msg) {
        if (this.listener != null) {
            SYVERIOLog.logI("android callback:[callbackType:" + callbackType + ",msg:" + json + "]");
            // The listener gets only the JSON, so it must read successFlag and parse the data
            // string itself to learn the code.
            this.listener.onListener(json);
        } else {
            SYVERIOLog.logW("listener is null.");
        }
    }

    /**
     * No object name applies to a plain listener, so the call does nothing.
     */
    @Override
    public void setMessageObjName(String messageObjName) {
    }
}
