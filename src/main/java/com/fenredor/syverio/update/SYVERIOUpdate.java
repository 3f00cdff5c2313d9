/*
 * Static front for an optional update agent. At class load, it reflectively builds
 * SYVERIOUpdateAgentImpl from the same package as SYVERIOUpdateAgent and keeps it only if it is an
 * instance of that class. Every forwarding method checks for null and does nothing when no agent
 * was loaded, so callers need no presence test.
 */
package com.fenredor.syverio.update;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOUpdate {
    private static SYVERIOUpdateAgent updateAgent;

    // Loads the optional update implementation from this package, if present
    static {
        Package pkg = SYVERIOUpdateAgent.class.getPackage();
        try {
            // Uses the public no-argument constructor. An object of any other type is discarded,
            // leaving updateAgent null without logging.
            Object object = Class.forName(pkg.getName() + ".SYVERIOUpdateAgentImpl").newInstance();
            if (object instanceof SYVERIOUpdateAgent) {
                updateAgent = (SYVERIOUpdateAgent) object;
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
        }
    }

    /**
     * Returns null when no implementation was packaged or the loaded object was not an agent.
     */
    public static SYVERIOUpdateAgent getAgent() {
        return updateAgent;
    }

    public static void setActivity(Activity activity) {
        if (updateAgent != null) {
            updateAgent.setActivity(activity);
        }
    }

    public static void startForceUpdate() {
        if (updateAgent != null) {
            updateAgent.startForceUpdate();
        }
    }

    public static void startFullUpdate() {
        if (updateAgent != null) {
            updateAgent.startFullUpdate();
        }
    }

    public static void startUpdate() {
        if (updateAgent != null) {
            updateAgent.startUpdate();
        }
    }

    public static void xgUpdate(String jsonData) {
        if (updateAgent != null) {
            updateAgent.xgUpdate(jsonData);
        }
    }

    public static void xgUpdateOnStart() {
        // The default "1" turns the check on when the config has no entry. Any other value, such
        // as "0" or "true", skips it.
        String checkUpdateOnStart = Util.getUpdateConfig("checkUpdateOnStart", "1");
        SYVERIOLog.logD("checkUpdateOnStart is " + checkUpdateOnStart);
        if ("1".equals(checkUpdateOnStart)) {
            // Goes through xgUpdate with a null payload, so it is a no-op when there is no agent.
            xgUpdate(null);
        }
    }
}
