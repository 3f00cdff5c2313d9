/*
 * Stand-in for the outside action SDK's DefaultActionHandler (not its code): a plain handler that handles no action.
 * Each method answers false, and it never calls back.
 */
package com.external.sdk.core.api;

import android.content.Context;
import android.content.Intent;

import com.external.sdk.core.model.message.ActionRequest;

public class DefaultActionHandler implements ActionHandler {
	public DefaultActionHandler(Context ctx) {
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean canHandle(String action) {
		return false;
	}

	@Override
	public boolean handleRequest(ActionRequest req) {
		return false;
	}

	@Override
	public boolean handleIntent(Intent i, ResultCallback callback) {
		return false;
	}
}
