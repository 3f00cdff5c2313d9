/*
 * Outcome callbacks for a download: a result string or a failure message.
 */
package cn.mibetia.supersdk.callback;

public interface DownloadCallback {
  public void onSuccess(String result);

  public void onFail(String msg);
}
