/*
 * Shows a loading dialog while a WebView page loads and dismisses it when loading finishes, using
 * the static AgreementPage.activity as the dialog's host.
 */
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

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    // The isShowing check stops repeated page starts from opening a second dialog.
    if (!DialogUtil.isShowing())
      DialogUtil.showDialog(AgreementPage.activity, "正在加载...");
  }
}
