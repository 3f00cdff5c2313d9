/*
 * Returns null for a null context or empty action. Otherwise it returns a new
 * DefaultActionHandler, whatever the action is.
 */
package com.external.sdk.core.api;

import android.content.Context;
import android.text.TextUtils;

public final class HandlerFactory {
	public static ActionHandler create(Context ctx, String action) {
		if(ctx == null || TextUtils.isEmpty(action)) {
			return null;
		}
		return new DefaultActionHandler(ctx);
	}
}
