/*
 * Turns a raw HTTP reply or a transport failure into a Response plus a content string and passes
 * both to onReply, so subclasses handle every outcome through one method.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.openinternal.IHttpListener;
import cn.mibetia.supersdk.openinternal.Response;
import cn.mibetia.supersdk.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取没有专用解析的回复：status，成功时的content，失败时的error与errorMsg
 */
abstract class ReplyListener implements IHttpListener {

	@Override
	public void onComplete(String ret, Object state) {
		Response response = new Response();
		String content = "";
		try {
			JSONObject jsonObj = new JSONObject(ret);
			response.setStatus(jsonObj.getInt("status"));
			// Only status 200 reads content. Any other status leaves content as "" and needs error
			// and errorMsg in the reply; if either is missing, the lookup throws.
			if (200 == response.getStatus()) {
				content = JsonParser.getString(jsonObj, "content");
			} else {
				response.setError(jsonObj.getInt("error"));
				response.setErrorMsg(jsonObj.getString("errorMsg"));
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing field becomes error 2002; status may already be set if
			// the failure came after it was read.
			response.setError(2002);
			response.setErrorMsg(e.getMessage());
		}
		onReply(response, content);
	}

	@Override
	public void onException(int code, Exception e) {
		Response response = new Response();
		response.setError(code);
		response.setErrorMsg(e.getMessage());
		onReply(response, "");
	}

	abstract void onReply(Response response, String content);
}
