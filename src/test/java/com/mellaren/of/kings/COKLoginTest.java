/*
 * Each test starts COK logged in as the first account and awaits its successful login result. The
 * tests then check what the engine's Native fields hold after that login, after a switch to the
 * second account, and after a logout.
 */
package com.mellaren.of.kings;

import android.app.Activity;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Await;
import host.Game;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class COKLoginTest {
    private COK cok;

    @Before
    public void loginAsTheFirstAccount() {
        StandInServer.start();
        cok = Game.startLoggedIn();
        assertTrue(Game.awaitResult("SyverioLoginResult").contains("\"successFlag\":\"YES\""));
    }

    @Test
    public void loginGivesTheEngineTheAccountServersUser() {
        // The uid is "xg:", then "01001", the account name, and 32 hexadecimal characters. The
        // token carries the account name as JSON.
        assertTrue(Native.platformUID.matches("xg:01001Ewan10000[0-9a-f]{32}"));
        assertTrue(Native.platformToken.contains("\"name\":\"Ewan10000\""));
    }

    @Test
    public void switchGivesTheEngineTheOtherAccount() {
        // Clearing the uid lets the wait below see the value set by the switch, not the one left
        // by the first login.
        Native.platformUID = null;
        COK.syverio.switchUser(cok, "");
        Activity switchScreen = Player.nextScreen(cok);
        // Index 1 is the second account in the switch screen's list.
        Player.pickAccount(switchScreen, 1);
        Player.tap(switchScreen, "ewan_supersdk_activity_login_left_btn");
        assertTrue(Game.awaitResult("SyverioLoginResult", 2).contains("Ewan10001"));
        Await.until(() -> Native.platformUID != null);
        assertTrue(Native.platformUID.matches("xg:01001Ewan10001[0-9a-f]{32}"));
    }

    @Test
    public void logoutChangesAccount() {
        COK.syverio.logout(cok, "");
        assertTrue(Game.awaitResult("SyverioLogoutResult").contains("\"successFlag\":\"YES\""));
        // Logout is complete once the game has recorded the changeAccount event.
        Await.until(() -> IF.EVENTS.contains("changeAccount"));
    }
}
