/*
 * Routes the service calls to an optional agent created by reflection when this class loads; with
 * no agent, each call does nothing.
 */
package com.fenredor.syverio.kefu;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOKeFu {

	private static SYVERIOKeFuAgent	keFuAgent;

	static {
		Package pack = SYVERIOKeFuAgent.class.getPackage();
		try {
			// Looks for SYVERIOKeFuAgentImpl in the agent's own package and builds it with its
			// no-argument constructor. If it is missing, cannot be built, or is not a
			// SYVERIOKeFuAgent, keFuAgent stays null and only a log line is written.
			Class<?> clazz = Class.forName(pack.getName() + ".SYVERIOKeFuAgentImpl");
			Object object = clazz.newInstance();
			if (object instanceof SYVERIOKeFuAgent)
				keFuAgent = (SYVERIOKeFuAgent) object;
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
		}
	}

	/**
	 * Returns null when no agent was loaded.
	 */
	public static SYVERIOKeFuAgent getAgent() {
		return keFuAgent;
	}

	public static void leaveMessage(String channelId, String zoneId, String serverId, String accountId, String accountName, String roleId) {
		if (keFuAgent != null)
			keFuAgent.leaveMessage(channelId, zoneId, serverId, accountId, accountName, roleId);
	}

	public static void realTimeChat(String channelId, String zoneId, String serverId, String accountId, String accountName, String roleId) {
		if (keFuAgent != null)
			keFuAgent.realTimeChat(channelId, zoneId, serverId, accountId, accountName, roleId);
	}

	public static void setActivity(Activity activity) {
		if (keFuAgent != null)
			keFuAgent.setActivity(activity);
	}

}
