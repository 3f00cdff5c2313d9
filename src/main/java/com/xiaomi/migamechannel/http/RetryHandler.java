/*
 * Decides whether the HTTP client retries a request after an I/O failure; HttpClientHelper
 * installs it on every client it creates.
 */
package com.xiaomi.migamechannel.http;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler
{
  // Retries once: always after a missing response, otherwise only for requests without a body
  @Override
  public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
  {
    // executionCount is 1 on the first failure, so this cuts off everything after one retry.
    if (executionCount > 1)
      return false;
    if (exception instanceof NoHttpResponseException)
      return true;
    // Reads the request stored under the context's http.request attribute; requests that carry an
    // entity return false.
    return !((HttpRequest)context.getAttribute("http.request") instanceof HttpEntityEnclosingRequest);
  }
}
