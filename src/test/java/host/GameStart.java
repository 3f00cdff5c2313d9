/*
 * Plays one game session in order on COK: init, a refused purchase, failed and cancelled logins, a
 * login, two unpaid purchases, an account switch, role events, logout and exit. Each result is
 * read with Game.awaitResult; because results pile up in the log, the nth argument counts every
 * result of that type since start, so the second login result is 2 even though the first came from
 * a different screen. Native.platformUID is cleared before logins whose uid must be new, and exit
 * is blocked only around the final Back presses.
 */
package host;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.mibetia.supersdk.channel.support.WebContainerView;

import com.mellaren.of.kings.COK;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the game (COK) in the Android host, against the stand-in server. It plays the host's part
 * (what the Cocos engine calls on its publish channel) and the player's, and prints each result the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() {
        StandInServer.start();
        System.out.println("[start] COK starts");
        // setup() creates COK, whose creation starts the init whose result is awaited next.
        COK cok = Robolectric.buildActivity(COK.class).setup().get();
        System.out.println("[game] " + Game.awaitResult("SyverioInitResult"));

        System.out.println("[start] the player buys before login: the order server refuses the order");
        // No login yet, so this is the first recharge result, the refused order.
        IF.getInstance().getPublishImpl().doPay(new PayItemData("gold60", "60 gold", 600, 60, "role1", "cp-1"));
        System.out.println("[game] " + Game.awaitResult("SyverioRechargeResult"));

        System.out.println("[start] the engine asks for login; the player taps the fail button, then Back");
        IF.getInstance().getPublishImpl().doPlatformLogin();
        Player.tap(Player.nextScreen(cok), "ewan_supersdk_activity_login_right_btn");
        System.out.println("[game] " + Game.awaitResult("SyverioLoginResult"));
        IF.getInstance().getPublishImpl().doPlatformLogin();
        // Back on the login screen gives the second login result.
        Player.nextScreen(cok).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("[game] " + Game.awaitResult("SyverioLoginResult", 2));

        System.out.println("[start] the engine asks for login again; the player logs in as the first account");
        IF.getInstance().getPublishImpl().doPlatformLogin();
        Player.tap(Player.nextScreen(cok), "ewan_supersdk_activity_login_left_btn");
        System.out.println("[game] " + Game.awaitResult("SyverioLoginResult", 3));
        // The uid is set once the game has handled the login; waiting keeps the purchases below
        // from running before it.
        Await.until(() -> Native.platformUID != null);

        System.out.println("[start] the player buys two items; each pay page stays unpaid and is closed, then Back");
        IF.getInstance().getPublishImpl().doPay(new PayItemData("gold60", "60 gold", 600, 60, "role1", "cp-2"));
        Activity page = Player.nextScreen(cok);
        System.out.println("[start] pay page: " + shadowOf(Player.find(page, WebView.class))
                .getLastLoadedUrl());
        // The page's own back button closes it unpaid; the second purchase is closed with the Back
        // key instead.
        Player.find(page, WebContainerView.class).getBackBtn().performClick();
        System.out.println("[game] " + Game.awaitResult("SyverioRechargeResult", 2));
        IF.getInstance().getPublishImpl().doPay(new PayItemData("gold300", "300 gold", 3000, 300, "role1", "cp-3"));
        Player.nextScreen(cok).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("[game] " + Game.awaitResult("SyverioRechargeResult", 3));

        System.out.println("[start] the player switches to the second account: the game logs it in");
        // Cleared so the wait after the switch sees the second account's uid, not the first's.
        Native.platformUID = null;
        COK.syverio.switchUser(cok, "");
        Activity switchScreen = Player.nextScreen(cok);
        // Index 1 picks the second listed account.
        Player.pickAccount(switchScreen, 1);
        Player.tap(switchScreen, "ewan_supersdk_activity_login_left_btn");
        System.out.println("[game] " + Game.awaitResult("SyverioLoginResult", 4));
        Await.until(() -> Native.platformUID != null);

        System.out.println("[start] the player creates a role, enters the game and levels up twice");
        // Role data for the events below is written into Native first.
        Native.uid = "r1";
        Native.nickname = "Knight";
        Native.level = 1;
        Native.serverId = 7;
        IF.getInstance().getPublishImpl().triggerEventCompletedRegistration();
        IF.getInstance().getPublishImpl().triggerEventLoginComplete("r1", "Knight", "1");
        IF.getInstance().getPublishImpl().triggerEventAchievedLevel(2);
        IF.getInstance().getPublishImpl().triggerEventAchievedLevel(3);
        // Reports arrive asynchronously, so the records are polled until the role login shows up.
        Await.until(() -> Game.fetch("http://interface.supersdk.vendor.example/super/records").contains("loginRole"));
        // The lookbehind splits only at commas right after "}", keeping each brace: "{a},{b}"
        // gives "{a}" and "{b}".
        for (String record : Game.fetch("http://interface.supersdk.vendor.example/super/records").split("(?<=\\}),")) {
            if (record.matches(".*\"protocol\":\"12003[234]\".*")) {
                System.out.println("[start] the super SDK's server recorded (collect, online time): " + record);
            }
        }
        Await.until(() -> Game.fetch("http://data.xg.example/records").contains("ad_role_login"));
        System.out.println("[start] the data server recorded the message types: "
                + Game.fetch("http://data.xg.example/records").replaceAll(".*?\"msgType\":\"(\\w+)\"|.+$", "$1 "));
        System.out.println("[start] the stats server recorded: " + Game.fetch("http://stats.migamechannel.example/reports"));

        System.out.println("[start] the player logs out");
        COK.syverio.logout(cok, "");
        System.out.println("[game] " + Game.awaitResult("SyverioLogoutResult"));

        System.out.println("[start] the player presses Back: 取消, then Back again: 确定");
        // Confirming exit ends the process; with the blocking manager the exit throws and prints
        // instead.
        Game.blockExit();
        cok.onBackPressed();
        // The negative answer keeps the game running, so only the second Back, confirmed, yields
        // the exit result.
        Player.answer(DialogInterface.BUTTON_NEGATIVE);
        cok.onBackPressed();
        Player.answer(DialogInterface.BUTTON_POSITIVE);
        System.out.println("[game] " + Game.awaitResult("SyverioExitResult"));
        // Restored so the test process can end normally.
        Game.allowExit();
    }
}
