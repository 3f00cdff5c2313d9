/*
 * Fans each tracking call out to up to two optional reporting agents, a general data agent and an
 * ad data agent, which the static initializer creates by reflection when their implementation
 * classes can be loaded. Both agents live in static fields set only during class initialization,
 * so whatever exists then stays for the life of the class. Every forwarding method skips a missing
 * agent and calls the data agent before the ad agent. It catches any Throwable from each call
 * separately, so one agent's failure is logged as a warning and does not stop the other. Lifecycle
 * calls, ping and consumption go to the data agent alone.
 */
package com.fenredor.syverio.data;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.data.ad.SYVERIOAdDataAgent;
import com.fenredor.syverio.data.client.SYVERIODataAgent;
import com.fenredor.syverio.data.common.XGDataUtils;

/**
 * Declared abstract and holding only static members, so callers use it without an instance and all
 * callers in the process share the same two agents.
 */
public abstract class SYVERIODataAgentUtils {

    /**
     * Null when the implementation class could not be found, created or accessed, or was not a
     * subtype; every forwarding method checks it before use.
     */
    private static SYVERIODataAgent dataAgent;
    /**
     * Loaded independently of the data agent, so either, both or neither may be present.
     */
    private static SYVERIOAdDataAgent adDataAgent;

    /**
     * Account login goes to both agents with the same two arguments. Warning messages are prefixed
     * e-data- or e-ad-data- so the log shows which agent failed.
     */
    public static void accountLogin(String accountId, String accountName) {
        if (dataAgent != null) {
            try {
                dataAgent.accountLogin(accountId, accountName);
            } catch (Throwable e) {
                // getMessage can return null, in which case string concatenation makes the warning
                // end in the text null.
                SYVERIOLog.logW("e-data-accountLogin:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.accountLogin(accountId, accountName);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-accountLogin:" + e.getMessage());
            }
        }
    }

    public static void accountLogout(String accountId, String accountName) {
        if (dataAgent != null) {
            try {
                dataAgent.accountLogout(accountId, accountName);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-accountLogout:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.accountLogout(accountId, accountName);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-accountLogout:" + e.getMessage());
            }
        }
    }

    public static void customEvent(String eventName, String eventValue) {
        if (dataAgent != null) {
            try {
                dataAgent.customEvent(eventName, eventValue);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-customEvent:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.customEvent(eventName, eventValue);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-customEvent:" + e.getMessage());
            }
        }
    }

    public static void deviceConnect(String appId, String appKey, String channelId, String deviceId, String customInfo) {
        if (dataAgent != null) {
            try {
                dataAgent.deviceConnect(appId, appKey, channelId, deviceId, customInfo);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-deviceConnect:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.deviceConnect(appId, appKey, channelId, deviceId, customInfo);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-deviceConnect:" + e.getMessage());
            }
        }

    }

    /**
     * Returns the shared instance, or null when no implementation loaded; direct calls on it get
     * none of the null checks or catch-and-log guards the wrappers give.
     */
    public static SYVERIODataAgent getDataAgent() {
        return dataAgent;
    }

    /**
     * Pause and resume reach only the data agent; the ad agent base class declares no such
     * methods.
     */
    public static void onPause() {
        if (dataAgent != null) {
            try {
                dataAgent.onPause();
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-onPause:" + e.getMessage());
            }
        }
    }

    public static void onResume() {
        if (dataAgent != null) {
            try {
                dataAgent.onResume();
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-onResume:" + e.getMessage());
            }
        }
    }

    /**
     * Only the data agent gets the address, under the same catch-and-log guard.
     */
    public static void ping(String address) {
        if (dataAgent != null) {
            try {
                dataAgent.ping(address);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-ping:" + e.getMessage());
            }
        }
    }

    /**
     * Consumption is reported to the data agent alone. The twelve strings pass through
     * positionally, so their order must match the agent's declaration.
     */
    public static void roleConsume(String accountId, String accountName, String serverId, String serverName, String roleId, String roleName, String roleLevel, String consumeType, String itemId, String itemName, String itemCount, String price) {
        if (dataAgent != null) {
            try {
                dataAgent.roleConsume(accountId, accountName, serverId, serverName, roleId, roleName, roleLevel, consumeType, itemId, itemName, itemCount, price);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleConsume:" + e.getMessage());
            }
        }
    }

    public static void roleLogin(String accountId, String accountName, String serverId, String serverName, String roleId, String roleName, String roleType, String roleLevel) {
        if (dataAgent != null) {
            try {
                dataAgent.roleLogin(accountId, accountName, serverId, serverName, roleId, roleName, roleType, roleLevel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleLogin:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleLogin(accountId, accountName, serverId, serverName, roleId, roleName, roleType, roleLevel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleLogin:" + e.getMessage());
            }
        }
    }

    /**
     * Unlike role login, logout carries no server id or name.
     */
    public static void roleLogout(String accountId, String accountName, String roleId, String roleName, String roleType, String roleLevel) {
        if (dataAgent != null) {
            try {
                dataAgent.roleLogout(accountId, accountName, roleId, roleName, roleType, roleLevel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleLogout:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleLogout(accountId, accountName, roleId, roleName, roleType, roleLevel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleLogout:" + e.getMessage());
            }
        }
    }

    /**
     * Recharge sends the same thirteen strings to both agents; a failure in the data agent's call
     * is caught before the ad agent is tried.
     */
    public static void roleRecharge(String payType, String transactionId, String payAmount, String deviceId, String serverID, String roleId, String roleName, String roleVIP, String roleLevel, String sdkExt, String currencyType, String orderType, String userChannel) {
        if (dataAgent != null) {
            try {
                dataAgent.roleRecharge(payType, transactionId, payAmount, deviceId, serverID, roleId, roleName, roleVIP, roleLevel, sdkExt, currencyType, orderType, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleRecharge:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleRecharge(payType, transactionId, payAmount, deviceId, serverID, roleId, roleName, roleVIP, roleLevel, sdkExt, currencyType, orderType, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleRecharge:" + e.getMessage());
            }
        }
    }

    public static void roleSignup(String accountId, String accountName, String serverId, String serverName, String roleId, String roleName, String roleType) {
        if (dataAgent != null) {
            try {
                dataAgent.roleSignup(accountId, accountName, serverId, serverName, roleId, roleName, roleType);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleSignup:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleSignup(accountId, accountName, serverId, serverName, roleId, roleName, roleType);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleSignup:" + e.getMessage());
            }
        }
    }

    /**
     * Passes the activity to both agents; the ad agent base class keeps it in its protected
     * activity field unless an implementation overrides setActivity.
     */
    public static void setActivity(Activity activity) {
        if (dataAgent != null) {
            try {
                dataAgent.setActivity(activity);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-setActivity:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.setActivity(activity);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-setActivity:" + e.getMessage());
            }
        }
    }

    // The agent implementations are optional; they are picked up by reflection when present.
    static {
        // The implementation name is built from the abstract type's package. With the data agent
        // in com.fenredor.syverio.data.client, the class looked up is
        // com.fenredor.syverio.data.client.SYVERIODataAgentImpl.
        Package clientPackage = SYVERIODataAgent.class.getPackage();

        try {
            // Class.newInstance needs an accessible no-argument constructor. Only the three listed
            // exceptions are caught, so anything else thrown while creating the object propagates
            // and fails initialization of this class.
            Object obj = Class.forName(clientPackage.getName() + ".SYVERIODataAgentImpl").newInstance();

            // A loaded class that is not a subtype leaves the field null without any log line.
            if (obj instanceof SYVERIODataAgent) {
                dataAgent = (SYVERIODataAgent) obj;

                XGDataUtils.log("data agent init.");
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Reaching here leaves dataAgent null, which turns every data-agent branch below into
            // a no-op.
            SYVERIOLog.logI("is not need collect data.");
        }

        // Kept in its own try block so the ad agent is still attempted when the data agent failed
        // to load.
        Package adPackage = SYVERIOAdDataAgent.class.getPackage();

        // The same naming rule gives SYVERIOAdDataAgentImpl in the package of SYVERIOAdDataAgent,
        // com.fenredor.syverio.data.ad.
        try {
            Object obj = Class.forName(adPackage.getName() + ".SYVERIOAdDataAgentImpl").newInstance();

            if (obj instanceof SYVERIOAdDataAgent) {
                adDataAgent = (SYVERIOAdDataAgent) obj;

                XGDataUtils.log("ad data agent init.");
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Same message as the data-agent branch, so this log line alone does not tell which
            // agent was absent.
            SYVERIOLog.logI("is not need collect data.");
        }
    }
}
