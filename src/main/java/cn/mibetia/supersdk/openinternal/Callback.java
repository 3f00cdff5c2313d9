/*
 * Reports a response on success, or an error code and message on failure.
 */
package cn.mibetia.supersdk.openinternal;

public interface Callback {
	void onSuccess(Response response);

	void onFail(int code, String msg);
}
