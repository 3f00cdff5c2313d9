/*
 * Receives a raw reply string with its state, or a failure code and its exception.
 */
package cn.mibetia.supersdk.openinternal;

public interface IHttpListener {
	void onComplete(String ret, Object state);

	void onException(int code, Exception e);
}
