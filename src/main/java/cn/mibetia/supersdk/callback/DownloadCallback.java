package cn.mibetia.supersdk.callback;

public interface DownloadCallback {
  public void onSuccess(String apkfile);

  public void onFail(String msg);
}
