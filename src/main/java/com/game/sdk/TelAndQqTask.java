/*
 * Runnable that calls getTelAndQQ with the manager's static application context, on whatever
 * thread runs it.
 */
package com.game.sdk;

import com.game.sdk.util.GetDataImpl;

class TelAndQqTask implements Runnable {
	final TTWSDKManager manager;

	TelAndQqTask(TTWSDKManager manager) {
		this.manager = manager;
	}

	public void run() {
		GetDataImpl.getInstance(TTWSDKManager.appContext).getTelAndQQ();
	}
}
