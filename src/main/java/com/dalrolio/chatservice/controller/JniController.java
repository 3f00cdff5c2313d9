/*
 * Lazily created singleton that forwards named calls, with paired key and value string arrays, to
 * the static tracker. With no tracker set, both methods do nothing and the typed one returns null.
 */
package com.dalrolio.chatservice.controller;

import com.dalrolio.chatservice.util.IAnalyticTracker;

public class JniController {
	private static JniController _instance = null;
	public static IAnalyticTracker tracker = null;
	private JniController() {

	}

	public static JniController getInstance() {
		if (_instance == null) {
			synchronized (JniController.class) {
				if (_instance == null)
					_instance = new JniController();
			}
		}
		return _instance;
	}

	public <T> T excuteJNIMethod(String methodName, String[] key ,String[] value) {
		if (tracker!= null) {
			// The cast is unchecked, so a wrong T only fails where the caller assigns the result.
			return (T) tracker.excuteJNIMethod(methodName,key,value);
		}
		return null;
	}

	public void excuteJNIVoidMethod(String methodName, String[] key ,String[] value) {
		if (tracker!= null) {
			tracker.excuteJNIVoidMethod(methodName,key,value);
		}
	}

	
}
