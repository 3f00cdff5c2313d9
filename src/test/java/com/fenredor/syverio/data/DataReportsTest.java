/*
 * Starts the game logged in, makes a set of channel and data-agent calls, then reads the data
 * server's records over HTTP and checks the fields that each report carries. records() fetches the
 * whole list. record() scans it from the end, so it returns the newest match. recorded() wraps
 * that as a boolean for Await.until and turns any fetch or parse failure into an AssertionError
 * rather than a false result.
 */
package com.fenredor.syverio.data;

import com.mellaren.of.kings.COK;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.publish.IPublishChannel;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Await;
import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataReportsTest {

    /** The records the data server holds, oldest first. */
    static JSONArray records() throws Exception {
        return new JSONArray(Game.fetch("http://data.xg.example/records"));
    }

    /** The last record of that message type, or null. */
    static JSONObject record(String msgType) throws Exception {
        JSONArray records = records();
        // Walks backwards, so a message type sent more than once yields its latest record; an
        // empty list or no match gives null.
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            if (msgType.equals(record.getJSONObject("message").getString("msgType"))) {
                return record;
            }
        }
        return null;
    }

    static boolean recorded(String... msgTypes) {
        try {
            // Returns false at the first type with no record; with no types given it returns true.
            for (String msgType : msgTypes) {
                if (record(msgType) == null) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the game tells the channel reaches both data modules, and from them the data server. */
    @Test
    public void eachReportOfTheChannelReachesTheDataServer() throws Exception {
        StandInServer.start();
        // These native values are set before the start, so the reports built from them carry the
        // known role data checked below.
        Native.uid = "r42";
        Native.nickname = "Ewan";
        Native.level = 3;
        Native.serverId = 5;
        COK cok = Game.startLoggedIn();
        // Waits for the start's device report in both forms, plain and ad_ prefixed.
        Await.until(() -> recorded("device_con", "ad_device_con"));

        IPublishChannel channel = IF.getInstance().getPublishImpl();
        channel.triggerEventCompletedRegistration();
        channel.triggerEventLoginComplete("r42", "Ewan", "3");
        COK.syverio.onEvent("tutorial", "done");
        COK.syverio.roleConsume("7001", "7001", "5", "S5", "r42", "Ewan", "3", "shop", "item6", "gold", "2", "60");
        SYVERIODataAgentUtils.ping("data.xg.example");
        COK.syverio.logout(cok, "");
        // Every action here is awaited in a plain and an ad_ form, except role_consume and
        // load_delay, which are awaited in one form only.
        Await.until(() -> recorded("role_signup", "ad_role_signup", "role_login", "ad_role_login", "account_login",
                "ad_account_login", "load_delay", "custom_event", "ad_custom_event", "role_consume", "role_logout",
                "ad_role_logout", "account_logout", "ad_account_logout"));

        JSONObject signup = record("role_signup");
        // The record's accountId is the platform UID without its xg: prefix.
        assertEquals(Native.platformUID, "xg:" + signup.getString("accountId"));
        assertEquals("r42", signup.getString("roleId"));
        assertEquals("5", signup.getJSONObject("server").getString("server"));
        JSONObject login = record("ad_role_login");
        assertEquals("Ewan", login.getString("roleName"));
        assertEquals("3", login.getString("roleLevel"));
        assertEquals("data.xg.example", record("load_delay").getString("serverHost"));
        assertEquals("done", record("ad_custom_event").getString("eventValue"));
        assertEquals("item6", record("role_consume").getString("itemId"));
        // The logout record carries the same account id as the signup record.
        assertEquals(signup.getString("accountId"), record("account_logout").getString("accountId"));
        assertTrue(record("device_con").getJSONObject("server").has("channel"));
    }
}
