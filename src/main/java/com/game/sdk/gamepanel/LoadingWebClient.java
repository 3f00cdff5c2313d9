/*
 * Pairs a loading dialog with a WebView's page loads: the dialog opens on the static
 * SimpleWebCharge.activity when a page starts and closes when it finishes.
 */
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

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    try
    {
      // Any exception from dismissing is printed and swallowed, so the callback still returns
      // normally.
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
    // Opening only when no dialog is already showing means several page starts share one dialog.
    if (!DialogUtil.isShowing())
      DialogUtil.showDialog(SimpleWebCharge.activity, "正在加载...");
  }
}
