/*
 * Single-method callback that receives the ActionResult of a handled Intent.
 */
package com.external.sdk.core.api;

import com.external.sdk.core.model.message.ActionResult;

public interface ResultCallback {
	void onResult(ActionResult result);
}
