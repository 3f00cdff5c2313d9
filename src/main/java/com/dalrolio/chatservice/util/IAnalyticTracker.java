/*
 * Calls a method named by a string and passes key and value arrays, either returning a result or
 * returning nothing.
 */
package com.dalrolio.chatservice.util;

public interface IAnalyticTracker {
	Object excuteJNIMethod(String methodName, String[] key, String[] value);

	void excuteJNIVoidMethod(String methodName, String[] key, String[] value);
}
