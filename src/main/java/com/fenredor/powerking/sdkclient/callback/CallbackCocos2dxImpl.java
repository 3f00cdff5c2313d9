/*
 * Delivers SDK results to a Cocos2d-x plugin object by passing the raw code, type and message to
 * SYVERIOWrapper.onResult. The JSON envelope is only logged, and the target object must be
 * supplied through setCurObj.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

import org.cocos2dx.plugin.InterfaceSYVERIO;
import org.cocos2dx.plugin.SYVERIOWrapper;

public class CallbackCocos2dxImpl implements ICallBack {
    /**
     * Null until setCurObj runs, and passed to the wrapper as it stands.
     */
    private InterfaceSYVERIO curObj;

    @Override
    public void callback(String json, int retCode, String callbackType, String msg) {
        SYVERIOLog.logI("cocos2dx callback:[callbackType:" + callbackType + ",msg:" + json + "]");
        SYVERIOWrapper.onResult(this.curObj, callbackType, retCode, msg);
    }

    /**
     * This target has no message object name, so the call does nothing.
     */
    @Override
    public void setMessageObjName(String messageObjName) {
    }

    public InterfaceSYVERIO getCurObj() {
        return curObj;
    }

    public void setCurObj(InterfaceSYVERIO curObj) {
        this.curObj = curObj;
    }

}
