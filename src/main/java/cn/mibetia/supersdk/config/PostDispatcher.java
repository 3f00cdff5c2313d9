/*
 * Sends a request's parameters as a POST, choosing the URL by the request's protocol number and
 * choosing encryption from the cached init reply.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.http.AsyncHttp;
import cn.mibetia.supersdk.openinternal.IHttpListener;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.StringUtils;

import java.util.Map;

/**
 * 按协议号把请求发往它的地址，没有地址时发往默认地址；初始化回复的密钥不为空时加密
 */
public class PostDispatcher {
	/** 请求参数中的协议号 */
	public static final String PROTOCOL_KEY = "protocol";

	public static void dispatch(Context context, Map<String, String> params, IHttpListener listener) {
		// A missing or non-numeric protocol parses to 0, so the lookup uses key 0; an empty result
		// falls back to the default URL.
		String url = UrlCache.getUrl(StringUtils.parseInt(params.get(PROTOCOL_KEY)));
		if (StringUtils.isEmpty(url)) {
			url = EncryptConfig.DEFAULT_SUPER_URL;
		}
		// 初始化给了密钥才加密
		boolean encrypt = !StringUtils.isEmpty(SessionCache.getInstance().getInit(context).getContent());
		new AsyncHttp().post(context, url, params, null, null, listener, EncryptConfig.ENCODING_UTF8, encrypt);
	}
}
