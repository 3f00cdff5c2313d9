package com.fenredor.syverio.data;

import com.mellaren.of.kings.COK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import host.Await;
import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataReportsTest {

    /** The records the data server holds, oldest first. */
    static JSONArray records() throws Exception {
        try (Scanner in = new Scanner(new URL("http://data.xg.example/records").openStream(), "UTF-8")) {
            return new JSONArray(in.useDelimiter("\\A").next());
        }
    }

    /** The last record of that message type, or null. */
    static JSONObject record(String msgType) throws Exception {
        JSONArray records = records();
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
        COK cok = Game.startLoggedIn();
        Await.until(() -> recorded("device_con", "ad_device_con"));

        String role = "{\"accountID\":\"7001\",\"roleID\":\"r42\",\"roleName\":\"Ewan\",\"roleLevel\":\"3\","
                + "\"serverID\":\"5\",\"serverName\":\"S5\",\"vipLevel\":\"1\",\"balance\":\"0\"";
        COK.syverio.onCreateRole(cok, role + ",\"ext\":\"\"}");
        COK.syverio.onEnterGame(cok, role + ",\"others\":\"\",\"serverHost\":\"data.xg.example\"}");
        COK.syverio.onEvent("tutorial", "done");
        COK.syverio.roleConsume("7001", "7001", "5", "S5", "r42", "Ewan", "3", "shop", "item6", "gold", "2", "60");
        COK.syverio.logout(cok, "");
        Await.until(() -> recorded("role_signup", "ad_role_signup", "role_login", "ad_role_login", "account_login",
                "ad_account_login", "load_delay", "custom_event", "ad_custom_event", "role_consume", "role_logout",
                "ad_role_logout", "account_logout", "ad_account_logout"));

        JSONObject signup = record("role_signup");
        assertEquals("7001", signup.getString("accountId"));
        assertEquals("r42", signup.getString("roleId"));
        assertEquals("5", signup.getJSONObject("server").getString("server"));
        JSONObject login = record("ad_role_login");
        assertEquals("Ewan", login.getString("roleName"));
        assertEquals("3", login.getString("roleLevel"));
        assertEquals("data.xg.example", record("load_delay").getString("serverHost"));
        assertEquals("done", record("ad_custom_event").getString("eventValue"));
        assertEquals("item6", record("role_consume").getString("itemId"));
        assertEquals("7001", record("account_logout").getString("accountId"));
        JSONObject device = record("device_con");
        assertTrue(device.getJSONObject("server").has("channel"));
        assertTrue(device.getJSONObject("message").getString("msgTimestamp")
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
    }
}
