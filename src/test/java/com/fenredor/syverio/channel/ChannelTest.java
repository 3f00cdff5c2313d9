package com.fenredor.syverio.channel;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.shareclient.service.SyverioShareAndroidService;
import com.fenredor.syverio.push.SYVERIOPushAgentImpl;
import com.fenredor.syverio.update.SYVERIOUpdateAgentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import host.Await;
import host.Game;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /** The calls the game does not make yet reach the SDK and its modules without error; those that answer do. */
    @Test
    public void otherCallsReachTheSdkAndModules() {
        StandInServer.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel(result -> { }, act);
        channel.init(act, "");
        Game.awaitResult("SyverioInitResult");
        // Init already registered push; clearing makes index 0 below the entry from
        // `registerPush`.
        SYVERIOPushAgentImpl.CALLS.clear();

        channel.checkUpdate(act, "{\"version\":\"2\"}");
        channel.registerPush(act);
        // Share type 0 is recorded as WEIXIN, as the assertion below shows.
        channel.directShare(0, "{\"type\":\"TEXT\"}");
        channel.openShare("{\"type\":\"IMAGE\"}");
        channel.onEvent("level_up", "{\"level\":\"4\"}");
        channel.roleConsume("10086", "10086", "7", "s7", "r1", "hero", "4", "gold", "i1", "sword", "1", "60");
        assertEquals("", channel.getUserInfo(act));
        assertFalse(channel.isSupportUserCenter(act));
        channel.openUserCenter(act);
        channel.showToolBar(act, "1");
        channel.hideToolBar(act);
        channel.setOrientation(act, "1");
        channel.setAutoRotation(act, "");
        channel.update(act, "");
        // Share calls may be recorded later than the calls return, so the test waits for the last
        // one, `openShare`, before checking the records.
        Await.until(() -> SyverioShareAndroidService.CALLS.contains("openShare {\"type\":\"IMAGE\"}"));

        assertTrue(SyverioShareAndroidService.CALLS.contains("directShare WEIXIN {\"type\":\"TEXT\"}"));
        assertTrue(SYVERIOUpdateAgentImpl.CALLS.contains("xgUpdate {\"version\":\"2\"} on Activity"));
        assertEquals("register com.dalvaria.cok.xg", SYVERIOPushAgentImpl.CALLS.get(0));
        // None of the calls above may log at ERROR level under the SYVERIO tag.
        assertTrue(ShadowLog.getLogsForTag("SYVERIO").stream().noneMatch(l -> l.type == Log.ERROR));
    }

    /** An order with no amount cannot open the pay screen: the game gets a failed pay. */
    @Test
    public void payThatCannotStartReachesTheGameAsAFailure() {
        StandInServer.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel(result -> { }, act);
        channel.init(act, "");
        Game.awaitResult("SyverioInitResult");
        channel.pay(act, "{\"accountID\":\"10086\",\"productId\":\"gold_60\",\"price\":\"6\",\"serverId\":\"1\"}");
        // The failure comes back to the game as a recharge result whose successFlag is "NO".
        assertTrue(Game.awaitResult("SyverioRechargeResult").contains("\"successFlag\":\"NO\""));
    }

    /** Verify hands the login's auth info or an order id to the channel's server and returns its reply. */
    @Test
    public void verifyReturnsTheServersReplyByType() {
        StandInServer.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel(result -> { }, act);
        channel.init(act, "");
        Game.awaitResult("SyverioInitResult");
        channel.login(act, "");
        // Tapping the login screen's left button completes the login.
        Player.tap(Player.nextScreen(act), "ewan_supersdk_activity_login_left_btn");
        // The login result's "data" field is itself a JSON string, and its "retMsg" holds the auth
        // info, including "uId".
        JSONObject login = JSON.parseObject(JSON.parseObject(Game.awaitResult("SyverioLoginResult")).getString("data"));
        String authInfo = login.getString("retMsg");

        JSONObject session = JSON.parseObject(Channel.verify(act, new JSONObject().fluentPut("type", "verifySession")
                .fluentPut("authInfo", authInfo).toJSONString()));
        assertEquals("1", session.getString("status"));
        assertEquals(JSON.parseObject(authInfo).getString("uId"), session.getString("uid"));
        // Prefixing the uId with "x" breaks the match the server checks, so it answers status "0".
        String forged = authInfo.replace("\"uId\":\"", "\"uId\":\"x");
        assertEquals("0", JSON.parseObject(Channel.verify(act, new JSONObject().fluentPut("type", "verifySession")
                .fluentPut("authInfo", forged).toJSONString())).getString("status"));

        // For an unknown order, the server's reply is returned unchanged.
        assertEquals("{\"status\":\"0\",\"msg\":\"no such order\"}",
                Channel.verify(act, "{\"type\":\"verifyPay\",\"orderId\":\"xg20001-404\"}"));
        // For the type "verifyRole", verify returns "noVerify" instead of a server reply.
        assertEquals("noVerify", Channel.verify(act, "{\"type\":\"verifyRole\",\"orderId\":\"1\"}"));
    }
}
