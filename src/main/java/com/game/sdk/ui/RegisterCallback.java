/*
 * Notified when a registration request has finished, as the login links use it.
 */
package com.game.sdk.ui;

public interface RegisterCallback {
	void onComplete();
}
