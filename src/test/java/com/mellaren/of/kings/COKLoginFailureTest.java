/*
 * Robolectric tests of login outcomes other than a plain success, through the login screen opened
 * by the publish channel. Before each test the server starts, COK is set up, and the first init
 * result is awaited. openLogin asks the channel for platform login and returns the screen it
 * opened. Results are read with a growing count: 2, 3 after the first. Each attempt can only be
 * checked once the one before it has ended.
 */
package com.mellaren.of.kings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.dalvaria.IF.IF;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Await;
import host.Game;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class COKLoginFailureTest {
    private COK cok;

    @Before
    public void start() {
        StandInServer.start();
        cok = Robolectric.buildActivity(COK.class).setup().get();
        // Waiting for init keeps a login from starting before the SDK is initialized.
        Game.awaitResult("SyverioInitResult");
    }

    /**
     * Each call opens a new login screen, so each retry in a test calls it again.
     */
    private Activity openLogin() {
        IF.getInstance().getPublishImpl().doPlatformLogin();
        return Player.nextScreen(cok);
    }

    /** The fail button, Back, the cancel button: each a failed login with its toast; login can be tried again. */
    @Test
    public void failedAndCancelledLoginsCanBeTriedAgain() {
        // The right button is the failing login. It gives successFlag NO and a toast that IF
        // records in EVENTS.
        Player.tap(openLogin(), "ewan_supersdk_activity_login_right_btn");
        assertTrue(Game.awaitResult("SyverioLoginResult").contains("\"successFlag\":\"NO\""));
        Await.until(() -> IF.EVENTS.contains("toast: 登录失败"));
        // Back on the login screen also ends the attempt as a failure, the second result.
        openLogin().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Game.awaitResult("SyverioLoginResult", 2).contains("\"successFlag\":\"NO\""));
        // The center button is the cancel, giving the third failed result.
        Player.tap(openLogin(), "ewan_supersdk_activity_login_center_btn");
        assertTrue(Game.awaitResult("SyverioLoginResult", 3).contains("\"successFlag\":\"NO\""));
    }

    /** Auth info signed with another key: the account server refuses it; 确认 lets the game log in again. */
    @Test
    public void refusedUserShowsTheReloginDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dalvaria.cok.xg").applicationInfo.metaData
                .putString("xgAppKey", "another-key");
        Player.tap(openLogin(), "ewan_supersdk_activity_login_left_btn");
        // The login screen itself still reports success. The account server's refusal only shows
        // afterwards, as a dialog.
        assertTrue(Game.awaitResult("SyverioLoginResult").contains("\"successFlag\":\"YES\""));
        Await.until(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("读取用户信息失败", shadowOf(dialog).getTitle().toString());
        Player.answer(DialogInterface.BUTTON_POSITIVE);
        // After the positive answer a new login screen can open, and its cancel gives the second
        // result. This shows login can run again.
        Player.tap(openLogin(), "ewan_supersdk_activity_login_center_btn");
        assertTrue(Game.awaitResult("SyverioLoginResult", 2).contains("\"successFlag\":\"NO\""));
    }
}
