/*
 * Forwards HTTP calls to other SDK classes through static methods. ewanPost hands its parameters
 * to PostDispatcher. post goes through postInternal, which starts each request on its own
 * AsyncHttp with the listener. openUrl forwards every argument to HttpRequest2 and returns that
 * call's string, or throws its network or IO exception.
 */
package cn.mibetia.supersdk.openinternal;

import android.accounts.NetworkErrorException;
import android.content.Context;

import cn.mibetia.supersdk.config.PostDispatcher;
import cn.mibetia.supersdk.http.AsyncHttp;
import cn.mibetia.supersdk.http.HttpRequest2;

import java.io.IOException;
import java.util.Map;

public class HttpRequest {

	public static void ewanPost(Context context, Map<String, String> params,
			IHttpListener httpListener) {
		PostDispatcher.dispatch(context , params , httpListener);
	}

	/**
	 * The public asynchronous entry point always passes encryption as false, so callers of post
	 * cannot switch it on.
	 */
	public static void post(Context context, String url, Map<String, String> params, String parameters, byte[] postData, String enc, IHttpListener httpListener) {
		postInternal(context, url, params, parameters, postData,enc,
                false,
                httpListener);
    }

    private static void postInternal(Context context, String url, Map<String, String> params,String parameters,
                                     byte[] postData,String enc, boolean encryption,
                                     IHttpListener httpListener) {
        // A fresh AsyncHttp is built on every call, so this class keeps no request state between
        // calls.
        AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.post(context, url, params,parameters, postData,
                httpListener,enc, encryption);
    }

	/**
	 * Unlike post, the result comes back as the return value rather than through a listener, and
	 * encryption is chosen by the caller.
	 */
	public static String openUrl(Context context, String url, String method, Map<String, String> params,String parameter, byte[] postData, String enc, boolean encryption) throws NetworkErrorException, IOException{
		 return HttpRequest2.openUrl(context ,url ,method ,params,parameter,postData,enc ,encryption);
	}

}
