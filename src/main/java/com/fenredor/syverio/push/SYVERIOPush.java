/*
 * Forwards push calls to an optional SYVERIOPushAgent created by reflection when this class loads;
 * without one, the calls are skipped.
 */
package com.fenredor.syverio.push;

import android.content.Context;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOPush {

	public static final String PREF_STARTED = "isStarted";
	public static final String TAG = "SyverioPushService";
	private static SYVERIOPushAgent agent;


	static {
		Package pack = SYVERIOPushAgent.class.getPackage();
		try {
			// Expects SYVERIOPushAgentImpl in the agent's own package with a no-argument
			// constructor; failing to find or build it, or getting another type, leaves agent
			// null.
			Class<?> clazz = Class.forName(pack.getName() + ".SYVERIOPushAgentImpl");
			Object object = clazz.newInstance();
			if (object instanceof SYVERIOPushAgent)
				agent = (SYVERIOPushAgent) object;
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("NO PUSH SERVICE IS INCLUDED");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("NO PUSH SERVICE IS INCLUDED");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("NO PUSH SERVICE IS INCLUDED");
		}
	}
    public static SYVERIOPushAgent getAgent() {
        return agent;
    }

    public static void onDestroy() {
		SYVERIOLog.logD("syverio push service on destroy...");
        if (agent != null) {
            agent.onDestroy();
        }
	}
	
	/**
	 * register and registerXgPush log a line when no agent exists, while onDestroy and setContext
	 * just skip.
	 */
	public static void register() {
		if (agent != null) {
			agent.register();
		} else {
			SYVERIOLog.logD("syverio push service is not included");
		}
	}

	public static void registerXgPush() {
		if (agent != null) {
			agent.registerXgPush();
		} else {
			SYVERIOLog.logD("syverio push service is not included");
		}
		
	}

	public static void setContext(Context context) {
        if (agent != null) {
            agent.setContext(context);
        }
	}
	
}
