/*
 * Runnable that issues one GET request through HttpClientHelper.
 */
package com.xiaomi.migamechannel.http;

class SendRequestTask
  implements Runnable
{
  String url;

  public SendRequestTask(String url)
  {
    // Concatenation turns a null url into the text "null", so sendGetRequest's null check does not
    // apply here.
    this.url = ("" + url);
  }

  @Override
  public void run()
  {
    HttpClientHelper.sendGetRequest(this.url);
  }
}
