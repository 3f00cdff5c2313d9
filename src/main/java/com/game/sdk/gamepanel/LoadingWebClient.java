package com.game.sdk.gamepanel;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.DialogUtil;

/**
 * Description: 提供simpleWeb了web的监听
 */


class LoadingWebClient extends WebViewClient
{
  final SimpleWebCharge charge;

  LoadingWebClient(SimpleWebCharge charge)
  {
    this.charge = charge;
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
      DialogUtil.showDialog(SimpleWebCharge.activity, "正在加载...");
  }
}
