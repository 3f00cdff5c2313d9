/*
 * Pay tests through the channel's web pay page. buy builds a PayItemData and hands it to the
 * publish channel's doPay. orders reads the server's order list as JSON. Each test logs in, buys,
 * and then checks the game's SyverioRechargeResult and the order's state on the server. Two tests
 * also check what COK.syverio.verify says about the order.
 */
package com.mellaren.of.kings;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.mibetia.supersdk.channel.support.WebContainerView;

import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import host.Game;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class COKPayTest {

    @Before
    public void start() {
        StandInServer.start();
    }

    /**
     * The price is in cents: 600 becomes price=6.0 in the pay page URL checked below. The item
     * name becomes "gold <item>" and the game order id "cp-<item>".
     */
    private static void buy(String item, int cnyCents) {
        IF.getInstance().getPublishImpl().doPay(new PayItemData(item, "gold " + item, cnyCents, 60, "role1", "cp-" + item));
    }

    /** The orders the xg stand-in holds, oldest first. */
    private static JSONArray orders() throws Exception {
        return new JSONArray(Game.fetch("https://sdk.xg.example/order/list"));
    }

    @Test
    public void payCompletesWhenThePageReachesTheReturnUrl() throws Exception {
        COK cok = Game.startLoggedIn();
        buy("item6", 600);
        Activity page = Player.nextScreen(cok);
        WebView web = Player.find(page, WebView.class);
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        JSONArray orders = orders();
        // The list is oldest first, so its last entry is the order this buy just created.
        String orderId = orders.getJSONObject(orders.length() - 1).getString("orderId");
        assertTrue(pageUrl.contains("price=6.0") && pageUrl.contains("orderno=" + orderId));
        // the player pays on the page, which then leads to the return URL
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://dev.paycenter.vendor.example/SuperSDK-Interface/return?orderno=" + orderId);
        assertTrue(Game.awaitResult("SyverioRechargeResult").contains("\"successFlag\":\"YES\""));
        // The length read before still points at this order, since no buy happened in between.
        assertEquals("completed", orders().getJSONObject(orders.length() - 1).getString("state"));
        String verified = COK.syverio.verify(cok, "{\"type\":\"verifyPay\",\"orderId\":\"" + orderId + "\"}");
        assertTrue(verified.contains("\"paid\":true"));
    }

    /** Closing the page and Back are the player's cancel: the order is cancelled on the server. */
    @Test
    public void closingThePageCancelsTheOrder() throws Exception {
        COK cok = Game.startLoggedIn();
        buy("item1", 100);
        Activity page = Player.nextScreen(cok);
        // The web container's back button closes the page. The order it belongs to is the first of
        // the two checked below.
        Player.find(page, WebContainerView.class).getBackBtn().performClick();
        assertTrue(Game.awaitResult("SyverioRechargeResult").contains("\"successFlag\":\"NO\""));
        buy("item3", 300);
        // The second buy opens a new page, and Back on it is the second cancel.
        Player.nextScreen(cok).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Game.awaitResult("SyverioRechargeResult", 2).contains("\"successFlag\":\"NO\""));
        JSONArray orders = orders();
        // The loop starts at length − 2, so it checks exactly the last two orders, those of item1
        // and item3.
        for (int i = orders.length() - 2; i < orders.length(); i++) {
            assertEquals("cancelled", orders.getJSONObject(i).getString("state"));
        }
        String orderId = orders.getJSONObject(orders.length() - 1).getString("orderId");
        // The last order, item3's, is reported as unpaid.
        String verified = COK.syverio.verify(cok, "{\"type\":\"verifyPay\",\"orderId\":\"" + orderId + "\"}");
        assertTrue(verified.contains("\"paid\":false"));
    }

    /** An order signed with another key: the order server refuses it, and no pay page opens. */
    @Test
    public void refusedOrderOpensNoPage() {
        COK cok = Game.startLoggedIn();
        // The key changes only after login succeeded, so just the order request is signed with the
        // other key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dalvaria.cok.xg").applicationInfo.metaData
                .putString("xgAppKey", "another-key");
        buy("item6", 600);
        assertTrue(Game.awaitResult("SyverioRechargeResult").contains("\"successFlag\":\"NO\""));
        // No activity was started, so no pay page opened.
        assertNull(shadowOf(cok).getNextStartedActivity());
    }
}
