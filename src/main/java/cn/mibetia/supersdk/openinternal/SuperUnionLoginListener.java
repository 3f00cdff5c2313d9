/*
 * Receives the SuperLogin on success or a message on failure.
 */
package cn.mibetia.supersdk.openinternal;

import cn.mibetia.supersdk.open.SuperLogin;

public interface SuperUnionLoginListener {
	void onSuccess(SuperLogin login);

	void onFail(String msg);
}
