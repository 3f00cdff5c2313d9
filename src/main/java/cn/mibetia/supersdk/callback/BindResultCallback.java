/*
 * Reports the outcome of a bind: onSuccess carries nothing, and onFail carries a message.
 */
package cn.mibetia.supersdk.callback;

public interface BindResultCallback {
	void onSuccess();

	void onFail(String msg);
}
