/*
 * Contract for a result receiver: Callback hands it each result as JSON plus raw fields, and may
 * rename its target object.
 */
package com.fenredor.powerking.sdkclient.callback;

public interface ICallBack {
    public void callback(String json, int retCode, String callbackType, String msg);

    public void setMessageObjName(String messageObjName);
}
