package com.fenredor.syverio.data;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.data.ad.SYVERIOAdDataAgent;
import com.fenredor.syverio.data.client.SYVERIODataAgent;
import com.fenredor.syverio.data.common.XGDataUtils;

public abstract class SYVERIODataAgentUtils {

    private static SYVERIODataAgent dataAgent;
    private static SYVERIOAdDataAgent adDataAgent;

    public static void accountLogin(String playerId, String userChannel) {
        if (dataAgent != null) {
            try {
                dataAgent.accountLogin(playerId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-accountLogin:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.accountLogin(playerId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-accountLogin:" + e.getMessage());
            }
        }
    }

    public static void accountLogout(String playerId, String userChannel) {
        if (dataAgent != null) {
            try {
                dataAgent.accountLogout(playerId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-accountLogout:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.accountLogout(playerId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-accountLogout:" + e.getMessage());
            }
        }
    }

    public static void customEvent(String deviceId, String userChannel) {
        if (dataAgent != null) {
            try {
                dataAgent.customEvent(deviceId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-customEvent:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.customEvent(deviceId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-customEvent:" + e.getMessage());
            }
        }
    }

    public static void deviceConnect(String deviceId, String loginType, String userName, String loginTime, String userChannel) {
        if (dataAgent != null) {
            try {
                dataAgent.deviceConnect(deviceId, loginType, userName, loginTime, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-deviceConnect:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.deviceConnect(deviceId, loginType, userName, loginTime, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-deviceConnect:" + e.getMessage());
            }
        }

    }

    public static SYVERIODataAgent getDataAgent() {
        return dataAgent;
    }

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

    public static void ping(String address) {
        if (dataAgent != null) {
            try {
                dataAgent.ping(address);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-ping:" + e.getMessage());
            }
        }
    }

    public static void roleConsume(String reserve1, String reserve2, String playerId, String playerGrade, String serverID, String itemId, String itemName, String serialNum, String consumeValue, String gameCoin, String consumeType, String timestamp) {
        if (dataAgent != null) {
            try {
                dataAgent.roleConsume(reserve1, reserve2, playerId, playerGrade, serverID, itemId, itemName, serialNum, consumeValue, gameCoin, consumeType, timestamp);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleConsume:" + e.getMessage());
            }
        }
    }

    public static void roleLogin(String deviceId, String serverID, String roleId, String roleName, String roleLevel, String roleVIP, String coinNum, String sdkExt) {
        if (dataAgent != null) {
            try {
                dataAgent.roleLogin(deviceId, serverID, roleId, roleName, roleLevel, roleVIP, coinNum, sdkExt);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleLogin:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleLogin(deviceId, serverID, roleId, roleName, roleLevel, roleVIP, coinNum, sdkExt);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleLogin:" + e.getMessage());
            }
        }
    }

    public static void roleLogout(String deviceId, String serverID, String roleId, String roleName, String roleLevel, String roleVIP) {
        if (dataAgent != null) {
            try {
                dataAgent.roleLogout(deviceId, serverID, roleId, roleName, roleLevel, roleVIP);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleLogout:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleLogout(deviceId, serverID, roleId, roleName, roleLevel, roleVIP);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleLogout:" + e.getMessage());
            }
        }
    }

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

    public static void roleSignup(String deviceId, String playerId, String playerName, String serverId, String serverName, String gameId, String userChannel) {
        if (dataAgent != null) {
            try {
                dataAgent.roleSignup(deviceId, playerId, playerName, serverId, serverName, gameId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-data-roleSignup:" + e.getMessage());
            }
        }

        if (adDataAgent != null) {
            try {
                adDataAgent.roleSignup(deviceId, playerId, playerName, serverId, serverName, gameId, userChannel);
            } catch (Throwable e) {
                SYVERIOLog.logW("e-ad-data-roleSignup:" + e.getMessage());
            }
        }
    }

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
        Package threePackage = SYVERIODataAgent.class.getPackage();

        try {
            Object obj = Class.forName(threePackage.getName() + ".SYVERIODataAgentImpl").newInstance();

            if (obj instanceof SYVERIODataAgent) {
                dataAgent = (SYVERIODataAgent) obj;

                XGDataUtils.log("data agent init.");
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            SYVERIOLog.logI("is not need collect data.");
        }

        Package adPackage = SYVERIOAdDataAgent.class.getPackage();

        try {
            Object obj = Class.forName(adPackage.getName() + ".SYVERIOAdDataAgentImpl").newInstance();

            if (obj instanceof SYVERIOAdDataAgent) {
                adDataAgent = (SYVERIOAdDataAgent) obj;

                XGDataUtils.log("ad data agent init.");
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            SYVERIOLog.logI("is not need collect data.");
        }
    }
}
