/*
 * Receives the init result on the main thread; onFail gets the server's message.
 */
package cn.mibetia.supersdk.open;

public interface SuperInitListener {
	void onSuccess();

	void onFail(String msg);
}
