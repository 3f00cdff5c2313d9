/*
 * Base type for the optional agent: subclasses implement the two request methods and can read the
 * Activity that setActivity stores in a protected field.
 */
package com.fenredor.syverio.kefu;

import android.app.Activity;

public abstract class SYVERIOKeFuAgent {

	protected Activity activity;

	public abstract void leaveMessage(String channelId, String zoneId, String serverId, String accountId, String accountName, String roleId);

	public abstract void realTimeChat(String channelId, String zoneId, String serverId, String accountId, String accountName, String roleId);

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
