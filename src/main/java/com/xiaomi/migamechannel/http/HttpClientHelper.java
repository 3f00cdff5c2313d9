/*
 * Sends HTTP GET requests through an Apache HttpClient and reports the outcome as a boolean.
 * sendGetRequest builds a new client for every call through createHttpClient. That method replaces
 * the shared static client, under the lock, with one backed by a fresh thread-safe connection
 * manager and RetryHandler. A request counts as successful only with status 200 and a response
 * body. The connection manager is shut down after every call, whether it succeeds or fails, and
 * exceptions are logged with a category from classifyError rather than thrown.
 */
package com.xiaomi.migamechannel.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientHelper {
	/**
	 * Replaced on every request; shutdownConnections acts on whichever client is current.
	 */
	private static DefaultHttpClient httpClient;
	private static Object lock = new Object();
	/**
	 * Rebuilt by createConnectionManager. Java evaluates constructor arguments left to right, so
	 * in createHttpClient it is assigned before the client constructor reads it.
	 */
	private static HttpParams httpParams;

	/**
	 * Maps an exception to an HttpErrorType and logs it. The test order matters because subclasses
	 * must be checked before their superclasses: ConnectException extends SocketException, so
	 * swapping those branches would file connect failures as socket errors.
	 */
	private static HttpErrorType classifyError(Exception exception) {
		HttpErrorType errorType;
		if ((exception instanceof UnsupportedEncodingException)) {
			errorType = HttpErrorType.HTTP_UNSUPPORTED_ENCODING;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else if ((exception instanceof SSLPeerUnverifiedException)) {
			errorType = HttpErrorType.HTTP_SSL_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else if ((exception instanceof ConnectException)) {
			errorType = HttpErrorType.HTTP_CONNECT_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else if ((exception instanceof SocketException)) {
			errorType = HttpErrorType.HTTP_SOCKET_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else if ((exception instanceof SocketTimeoutException)) {
			errorType = HttpErrorType.HTTP_SOCKET_TIMEOUT_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else if ((exception instanceof ConnectTimeoutException)) {
			errorType = HttpErrorType.HTTP_CONNECT_TIMEOUT_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else if ((exception instanceof UnknownHostException)) {
			errorType = HttpErrorType.HTTP_UNKNOWN_HOST_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		} else {
			errorType = HttpErrorType.HTTP_OTHER_ERROR;
			Log.e("MiGameChannel", "MiGameChannel mHttpRequestError"
					+ errorType + "" + exception);
		}
		return errorType;
	}

	public static void shutdownConnections() {
		synchronized (lock) {
			if ((httpClient != null)
					&& (httpClient.getConnectionManager() != null))
				httpClient.getConnectionManager().shutdown();
			return;
		}
	}

	public static boolean sendGetRequest(String url) {
		HttpGet httpGet = null;
		try {
			if (url == null) {
				// Thrown so that a null url goes through the same catch path and yields false.
				throw new RuntimeException("url is null");
			}
			httpGet = new HttpGet(url);
			createHttpClient();
			HttpResponse response = httpClient.execute(httpGet);
			// A 200 response without an entity, or any other status, counts as a failure.
			if ((response != null)
					&& (response.getEntity() != null)
					&& (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
				Log.e("MiGameChannel", "success");
				shutdownConnections();
				return true;
			}
			// Non-200 statuses are logged here; control then falls through to shutdown and false.
			Log.e(
					"MiGameChannel",
					"failed :"
							+ response.getStatusLine()
									.getStatusCode());
		} catch (Exception exception) {
			classifyError(exception);
			if (httpGet != null) {
				// Aborting releases the connection held by the failed request.
				httpGet.abort();
			}
		}
		shutdownConnections();
		return false;
	}

	public static DefaultHttpClient createHttpClient() {
		synchronized (lock) {
			httpClient = null;
			httpClient = new DefaultHttpClient(createConnectionManager(),
					httpParams);
			// With RetryHandler, a failed request is tried at most twice in total.
			httpClient.setHttpRequestRetryHandler(new RetryHandler());
			return httpClient;
		}
	}

	private static synchronized ThreadSafeClientConnManager createConnectionManager() {
		// Creates new params on every call: HTTP/1.1, UTF-8, expect-continue, redirects followed,
		// 8192-byte socket buffers, a pool of 1024 connections in total and 256 per route.
		httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		ConnManagerParams.setMaxTotalConnections(httpParams, 1024);
		// Values are in milliseconds: 30000 gives 30 seconds to obtain a pooled connection, to
		// connect, and to wait for data.
		ConnManagerParams.setTimeout(httpParams, 30000L);
		ConnPerRouteBean perRouteBean = new ConnPerRouteBean(
				256);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				perRouteBean);
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory
				.getSocketFactory();
		X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		sslSocketFactory.setHostnameVerifier(hostnameVerifier);
		// Installs the same verifier as the default for every HttpsURLConnection in the process,
		// not only for this client.
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		// Standard ports: plain sockets on 80 for http, and the SSL factory on 443 for https.
		schemeRegistry.register(new Scheme("https",sslSocketFactory, 443));
		return new ThreadSafeClientConnManager(httpParams, schemeRegistry);
	}
}
