/*
 * Describes a handler that reports readiness and which action names it accepts. It processes
 * either an ActionRequest or an Intent, with Intent results delivered through a ResultCallback.
 */
package com.external.sdk.core.api;

import android.content.Intent;

import com.external.sdk.core.model.message.ActionRequest;

public interface ActionHandler {
	boolean isReady();
	boolean canHandle(String action);
	//请求处理
	boolean handleRequest(ActionRequest req);
	boolean handleIntent(Intent i, ResultCallback callback);
}
