/*
 * Sends two online-time reports, the start report after login and each heartbeat, through one post
 * that carries only the protocol number and openid via HttpRequest.ewanPost. The reply is mapped
 * onto the Callback: status 200 goes to onSuccess, and any other status goes to onFail with the
 * error code and message.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.HttpRequest;
import cn.mibetia.supersdk.openinternal.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线时长：登录后开始，之后按心跳上报
 */
public class OnlineTimeRequest {

	public static void submit(Context context, String openid, Callback cb) {
		post(context, UrlCache.PROTOCOL_ONLINE_TIME, openid, cb);
	}

	public static void heartbeat(Context context, String openid, Callback cb) {
		post(context, UrlCache.PROTOCOL_HEARTBEAT, openid, cb);
	}

	private static void post(Context context, int protocol, String openid, final Callback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PostDispatcher.PROTOCOL_KEY, String.valueOf(protocol));
		params.put("openid", openid);
		HttpRequest.ewanPost(context, params, new ReplyListener() {
			@Override
			void onReply(Response response, String content) {
				// With a null callback the request is still sent and its reply is dropped.
				if (cb == null) {
					return;
				}
				if (200 == response.getStatus()) {
					cb.onSuccess(response);
				} else {
					cb.onFail(response.getError(), response.getErrorMsg());
				}
			}
		});
	}
}
