/*
 * Single-method listener receiving a status code and its message.
 */
package cn.mibetia.supersdk.callback;

public interface MessageCallback {
  public void callback(int status, String statusMsg);
}
