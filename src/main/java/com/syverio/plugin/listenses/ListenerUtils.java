/*
 * Keeps a static registry from action name to Listener and delivers result strings, either to a
 * listener passed in directly or to the one registered for an action.
 */
package com.syverio.plugin.listenses;

import java.util.HashMap;
import java.util.Map;

public class ListenerUtils {

	private static Map<String, Listener> listenseMap = new HashMap<String, Listener>();

	public static void addListener(String action, Listener callBack) {
		// Registering again for the same action replaces the earlier listener.
		listenseMap.put(action, callBack);
	}

	public static void callListense(String result, Listener callBack) {
		if (null != callBack) {
			callBack.onListener(result);
		}
	}

	public static void callListense(String result, String action) {
		// An action with no registered listener delivers nothing and raises no error.
		Listener listener = getListener(action);
		if (null != listener) {
			listener.onListener(result);
		}
	}

	public static Listener getListener(String action) {
		return listenseMap.get(action);
	}

}
