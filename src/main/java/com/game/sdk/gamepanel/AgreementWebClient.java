package com.game.sdk.gamepanel;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.DialogUtil;

/**
 * Description: 为webview加载服务协议做的监听
 */


class AgreementWebClient extends WebViewClient
{
  final AgreementPage page;

  AgreementWebClient(AgreementPage page)
  {
    this.page = page;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    if (!DialogUtil.isShowing())
      DialogUtil.showDialog(AgreementPage.activity, "正在加载...");
  }
}
