/*
 * Sends each SDK result into Unity by calling UnityPlayer.UnitySendMessage. The target is a named
 * game object, the method is the fixed name SyverioCallback, and the JSON envelope is the
 * argument. The object name starts as GameController and can be replaced.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.unity3d.player.UnityPlayer;

public class CallbackUnity3DImpl implements ICallBack, IConstant {
    public CallbackUnity3DImpl() {
    }

    /**
     * This field is read on every callback, so a change takes effect from the next result.
     */
    public String messageObjName = "GameController";

    @Override
    public void callback(String json, int retCode, String callbackType, String msg) {
        SYVERIOLog.logD("unity3d callback:messageObjName=" + messageObjName + ",json=" + json);
        UnityPlayer.UnitySendMessage(messageObjName, IConstant.SYVERIO_CALLBACK_FUNC_NAME, json);
    }

    @Override
    public void setMessageObjName(String messageObjName) {
        // A null or empty name keeps the current target. The log line still prints the value that
        // was passed.
        if (messageObjName != null && messageObjName.length() > 0) {
            this.messageObjName = messageObjName;
        }
        SYVERIOLog.logI("set messageObjName to " + messageObjName);
    }
}
