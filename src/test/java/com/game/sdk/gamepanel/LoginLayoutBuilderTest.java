package com.game.sdk.gamepanel;

import android.app.Application;
import android.view.View;

import com.game.sdk.SdkHost;
import com.game.sdk.TTWAppService;
import com.game.sdk.TTWSDKManager;
import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Await;

import static com.game.sdk.SdkHost.click;
import static com.game.sdk.SdkHost.input;
import static com.game.sdk.SdkHost.text;
import static com.game.sdk.SdkHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginLayoutBuilderTest {

    /**
     * Up to 8 clock digits follow the prefix, e.g. "first" plus 8 digits makes 13 characters.
     */
    private static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000000;
    }

    @Test
    public void firstRunRecoversTheDevicesAccountsAndQuickLoginLogsTheLastOneIn() {
        String device = unique("dev");
        String first = unique("first"), last = unique("last");
        // Both names are registered from this device before fresh, so the first run recovers them
        // by device id.
        SdkHost.registered(first, "pass0001", device);
        SdkHost.registered(last, "pass0002", device);
        Application app = SdkHost.fresh(device);
        SdkHost.Game game = new SdkHost.Game();
        // With true, the last account logs in by itself unless the player switches.
        TTWSDKManager.getInstance(app).showLogin(app, true, game);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(login, "et_username").isEmpty());
        assertEquals(2, UserLoginDao.getInstance(app).getAllUsers().size());
        // After recovery the first-install flag reads false.
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("isfirst_install_config", true));
        // The quick line shows the last-registered name followed by a comma.
        assertEquals(last + ",", text(login, "tv_quick_username"));
        assertEquals(View.GONE, view(login, "rl_useraccount").getVisibility());
        Await.until(() -> game.logins.size() == 1);
        assertEquals(last, game.logins.get(0).username);
        assertEquals(last, TTWAppService.user.userId);
        assertTrue(TTWAppService.isLoggedIn);
        assertTrue(login.isFinishing());
    }

    @Test
    public void switchingAccountStopsTheQuickLogin() throws Exception {
        String device = unique("dev");
        String name = unique("quick");
        SdkHost.registered(name, "pass0003", device);
        Application app = SdkHost.fresh(device);
        SdkHost.Game game = new SdkHost.Game();
        TTWSDKManager.getInstance(app).showLogin(app, true, game);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(login, "et_username").isEmpty());
        click(login, "tv_cut_login");
        assertEquals(View.VISIBLE, view(login, "rl_useraccount").getVisibility());
        // Real time passes beyond the quick login's delay, so a login that was not stopped would
        // have happened by now.
        Thread.sleep(3000);
        Await.until(() -> true);
        assertTrue(game.logins.isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndTellsTheGame() {
        String name = unique("wrong");
        SdkHost.registered(name, "pass0004", "elsewhere");
        Application app = SdkHost.fresh(unique("dev"));
        SdkHost.Game game = new SdkHost.Game();
        TTWSDKManager.getInstance(app).showLogin(app, false, game);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        Await.until(() -> !DialogUtil.isShowing());
        input(login, "et_username", name);
        input(login, "et_pwd", "pass9999");
        click(login, "btn_login");
        Await.until(() -> game.errors.size() == 1);
        // The server's message reaches both the game and the toast unchanged.
        assertEquals("用户名或密码错误", game.errors.get(0).msg);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(login, "rl_useraccount").getVisibility());
        assertTrue(game.logins.isEmpty());
        assertFalse(TTWAppService.isLoggedIn);
    }
}
