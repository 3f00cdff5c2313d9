/*
 * Performs blocking HTTP calls through HttpURLConnection, routing plain-http traffic on WAP mobile
 * links through the system proxy. openUrl calls getNetworkType first, then builds the URL and body
 * with buildParams, sends the request and hands the stream to readResponse. buildParams can pass
 * form data through CryptoUtils.encrypt, and readResponse can pass the reply through
 * CryptoUtils.decrypt. Both use EncryptConfig.defaultKey when useDefaultKey is set, otherwise the
 * init content that SessionCache holds for the context.
 */
package cn.mibetia.supersdk.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.mibetia.supersdk.config.SessionCache;
import com.renbedor.sdk.device.CryptoUtils;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.openinternal.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * 功能:常用网络操作封装类
 */
public class HttpRequest2 {

	private static final String TAG = "HttpRequest";

	/**
	 * Return codes of getNetworkType; they differ from the ConnectivityManager type constants.
	 */
	public final static int TYPE_WIFI = 1;
	public final static int TYPE_WAP = 4;
	public final static int TYPE_CTWAP = 5;
	public final static int TYPE_NO_NETWORK = 0;
	public final static int TYPE_MOBILE_OTHER = 6;

	public final static String APN_CTWAP = "ctwap";
	public final static String APN_CMWAP = "cmwap";
	public final static String APN_3GWAP = "3gwap";
	public final static String APN_UNIWAP = "uniwap";

	public static Uri PREFER_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * Wi-Fi gives TYPE_WIFI, and a missing or unavailable network gives TYPE_NO_NETWORK. On
	 * mobile, a preferred-APN user starting with ctwap gives TYPE_CTWAP, and lower-cased extra
	 * info cmwap, 3gwap or uniwap gives TYPE_WAP. Every other case, including any exception, gives
	 * TYPE_MOBILE_OTHER.
	 */
	public static int getNetworkType(Context mContext) {
		ConnectivityManager cManager = null;
		try {
			cManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {

				int nType = info.getType();
				if (nType == ConnectivityManager.TYPE_WIFI) {
					return TYPE_WIFI;
				}

				if (nType == ConnectivityManager.TYPE_MOBILE) {
					Cursor c = mContext.getContentResolver().query(
							PREFER_APN_URI, null, null, null, null);
					try {
						if (c != null) {
							c.moveToFirst();
							String user = c.getString(c
									.getColumnIndex("user"));
							if (!TextUtils.isEmpty(user)) {
								if (user.startsWith(APN_CTWAP)) {
									return TYPE_CTWAP;
								}
							}
						}

						String strNetworkType = info.getExtraInfo();
						if (strNetworkType != null) {
							strNetworkType = strNetworkType.toLowerCase();
							if (strNetworkType.equals(APN_CMWAP)
									|| strNetworkType.equals(APN_3GWAP)) {
								return TYPE_WAP;
							}
							if (strNetworkType.equals(APN_UNIWAP)) {
								return TYPE_WAP;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (c != null) {
							c.close();
						}
					}
					return TYPE_MOBILE_OTHER;
				}
			} else {
				return TYPE_NO_NETWORK;
			}
		} catch (Exception e) {
			return TYPE_MOBILE_OTHER;
		}

		return TYPE_MOBILE_OTHER;
	}

	/**
	 * Blocks the calling thread and throws NetworkErrorException before opening any connection
	 * when there is no network. Returns an empty string for any status other than 200, unless
	 * reading the response throws FileNotFoundException.
	 */
	public static String openUrl(Context context, String url, String method,
			Map<String, String> params, String parameter, byte[] outData,
			String enc, boolean encryption) throws IOException,
			NetworkErrorException {

		String response = "";

		HttpURLConnection conn = null;

		int apntype = getNetworkType(context);// 当前上网连接的类型 MOBILE, WAP

		if (apntype == TYPE_NO_NETWORK) {
			throw new NetworkErrorException("network is disabled");
		}

		// For GET the map wins over the raw parameter string, e.g. params {a=1} with parameter
		// "b=2" gives url?a=1.
		if (method.equals("GET")) {

			if (params != null) {
				url = url + "?" + buildParams(context, params, enc, encryption);
			} else if (!StringUtils.isEmpty(parameter)) {
				url = url + "?" + parameter;
			}

		}
		if (params != null) {
			if (outData != null) {
				url = url + "?" + buildParams(context, params, enc, encryption);
				LogUtil.i(TAG, "图片上传url==" + url);
			}
		}
		// https never uses the proxy; plain http on TYPE_WAP or TYPE_CTWAP uses the default proxy
		// host and port, falling back to a direct connection if that throws.
		if (url.startsWith("https")) {
			conn = (HttpsURLConnection) (new URL(url).openConnection());
		} else {

			if (apntype == TYPE_WAP || apntype == TYPE_CTWAP) {
				try {
					Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
							android.net.Proxy.getDefaultHost(),
							android.net.Proxy.getDefaultPort()));
					conn = (HttpURLConnection) (new URL(url)
							.openConnection(p));
				} catch (Exception e) {
					conn = (HttpURLConnection) (new URL(url).openConnection());
				}
			} else {
				conn = (HttpURLConnection) (new URL(url).openConnection());
			}
		}

		LogUtil.i(TAG, "请求地址：" + url);

		String userAgent = System.getProperties().getProperty("http.agent")
				+ " CWAndroidSDK";
		conn.setRequestProperty("User-Agent", userAgent);

		// Any non-GET method is sent as POST. Body precedence is outData, then parameter encoded
		// with enc, then the built map, because each later assignment overwrites the earlier one.
		if (!"GET".equals(method)) {

			byte[] data = new byte[1];

			if (params != null) {
				data = buildParams(context, params, enc, encryption).getBytes();
			}

			if (!StringUtils.isEmpty(parameter)) {
				data = parameter.getBytes(enc);
			}

			if (outData != null) {
				data = outData;
			}

			// 设置允许输出
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(EncryptConfig.CONNECT_TIMEOUT);
			conn.setReadTimeout(EncryptConfig.READ_TIMEOUT);
			// 设置请求的方法为 POST
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", enc);
			// 设置请求体的长度
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			// Only GBK gets an explicit charset in Content-Type.
			if ("GBK".equalsIgnoreCase(enc)) {

				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=GBK");
			} else {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
			}
			conn.connect();
			OutputStream os = new BufferedOutputStream(
					conn.getOutputStream());
			os.write(data);
			os.flush();
			os.close();
		}

		// On FileNotFoundException the error stream is read instead; the connection is
		// disconnected either way.
		try {
			if (conn.getResponseCode() == 200) {
				response = readResponse(context, conn.getInputStream(), encryption,
						enc);
			}
		} catch (FileNotFoundException e) {
			response = readResponse(context, conn.getErrorStream(), encryption, enc);
		} finally {
			try {
				conn.disconnect();
			} catch (Exception ex) {

			}
		}

		return response;
	}

	/**
	 * Joins entries as key=value pairs separated by &, URL-encoding only non-empty values with
	 * enc, e.g. {a=x y, b=} gives a=x+y&b= in map iteration order. Encryption runs only when
	 * requested and the init content is non-empty; if encrypt throws, the plain string is
	 * returned.
	 */
	private static String buildParams(Context context,
			Map<String, String> params, String enc, boolean encryption)
			throws UnsupportedEncodingException {

		if (params != null) {

			StringBuilder sb = new StringBuilder();

			Set<Entry<String, String>> set = params.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();

				sb.append(entry.getKey()).append("=");
				String value = entry.getValue();
				if (StringUtils.isEmpty(value)) {
					sb.append("");
				} else {
					sb.append(URLEncoder.encode(entry.getValue(), enc));
				}

				sb.append("&");
			}

			// Drops the trailing &; an empty map yields an empty string.
			if (sb.length() > 0)
				sb.deleteCharAt(sb.length() - 1);

			String result = sb.toString();

			LogUtil.i(TAG, "未加密参数：" + result);
			if (encryption
					&& !StringUtils.isEmpty(SessionCache.getInstance()
							.getInit(context).getContent())) {

				try {
					if (EncryptConfig.useDefaultKey)
						result = CryptoUtils.encrypt(result,
								EncryptConfig.defaultKey);
					else
						result = CryptoUtils.encrypt(result, SessionCache
								.getInstance().getInit(context).getContent());
					LogUtil.i(TAG, "数据加密：" + result);
				} catch (Exception e) {
					Log.e(TAG, "数据加密失败:" + e.getMessage());
				}
			}
			return result;
		}

		return "";
	}

	/**
	 * For GBK each line keeps a trailing newline, otherwise lines are joined without breaks. If
	 * decryption throws, the raw text is returned.
	 */
	private static String readResponse(Context context, final InputStream is,
			boolean isEnc, String enc) throws IOException {

		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(is, enc),
				1000);
		String line;
		if ("GBK".equals(enc)) {
			for (line = r.readLine(); line != null; line = r.readLine()) {
				sb.append(line).append("\n");
			}
		} else {
			for (line = r.readLine(); line != null; line = r.readLine()) {
				sb.append(line);
			}
		}
		is.close();

		String result = "";

		if (isEnc) {

			try {
				LogUtil.i(TAG, "未解密数据=" + sb.toString());
				if (EncryptConfig.useDefaultKey)
					result = CryptoUtils.decrypt(sb.toString(),
							EncryptConfig.defaultKey);
				else
					result = CryptoUtils.decrypt(
							sb.toString(),
							SessionCache.getInstance().getInit(context)
									.getContent());
			} catch (Exception e) {
				result = sb.toString();
				e.printStackTrace();
			}
		} else {
			result = sb.toString();
		}

		LogUtil.i(TAG, "网络返回数据：" + result);

		return result;
	}

	/**
	 * Returns -1 when opening fails, otherwise whatever getContentLength reports, which is also -1
	 * when the length is unknown.
	 */
	public static long getFileSize(URL url) {
		HttpURLConnection http = null;
		long filesize = -1;
		try {
			http = (HttpURLConnection) url.openConnection();
			filesize = http.getContentLength();
			http.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filesize;
	}
}
