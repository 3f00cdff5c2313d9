/*
 * Runs an HTTP request on a new background thread and reports the outcome to an IHttpListener. A
 * non-empty body goes to onComplete together with the caller's state object. An empty body goes to
 * onException with code 1000, I/O failures with 2001, and no network with 2000.
 */
package cn.mibetia.supersdk.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import cn.mibetia.supersdk.openinternal.IHttpListener;
import cn.mibetia.supersdk.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class AsyncHttp {

	/**
	 * Wrapper that fixes the method to POST and passes a null state, so onComplete always receives
	 * null as its second argument.
	 */
	public void post(final Context context, final String url,
			final Map<String, String> params, final String parameter,
			final byte[] data,final IHttpListener listener, String enc,
			boolean encryption) {
		request(context, url, params, parameter, data, "POST", listener, null, enc,encryption);
	}

	public void request(final Context context,
			final String url,
			final Map<String, String> params,
			final String parameter,
			final byte[] data,
			final String httpMethod,
			final IHttpListener listener,
			final Object state,
			final String enc,
			final boolean encryption) {
		new Thread() {
			public void run() {
				try {
					String result = HttpRequest2.openUrl(context, url,
							httpMethod,params, parameter,data, enc,encryption);

					// Callbacks run on the worker thread, not the caller's.
					if (StringUtils.isEmpty(result)) {
						listener.onException(1000, new NullPointerException(
								"服务器没有返回数据."));
					} else {
						listener.onComplete(result, state);
					}
				} catch (FileNotFoundException e) {
					listener.onException(2001, e);
				} catch (IOException e) {
					listener.onException(2001, e);
				} catch (NetworkErrorException e) {
					listener.onException(2000, e);
				}
			}
		}.start();
	}

}
