/*
 * Checks the register page reached from the login screen. registerPage opens LoginActivity through
 * showLogin and waits for the loading dialog to close. It then switches to registration and waits
 * until the name field holds a suggested name. One test registers that suggestion and checks the
 * login callback, the local user store, the logged-in flag and the server's online list. Another
 * feeds names and passwords that break the length or character rules and expects the matching
 * toast with no dialog. The last tries a name already registered from another device and expects
 * the server's message and no login.
 */
package com.game.sdk.gamepanel;

import android.app.Application;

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
public class RegisterPageTest {

    private LoginActivity registerPage(Application app, SdkHost.Game game) {
        TTWSDKManager.getInstance(app).showLogin(app, false, game);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        Await.until(() -> !DialogUtil.isShowing());
        click(login, "tv_register");
        // The suggestion is filled in after the switch, so the page is ready only once the name
        // field is non-empty.
        Await.until(() -> view(login, "btn_game_in") != null && !text(login, "et_username").isEmpty());
        return login;
    }

    @Test
    public void oneKeyRegisterSuggestsAFreeNameAndRegisteringLogsIn() {
        Application app = SdkHost.fresh("reg-device");
        SdkHost.Game game = new SdkHost.Game();
        LoginActivity login = registerPage(app, game);
        String suggested = text(login, "et_username");
        // The suggested name is ttw followed by exactly six digits.
        assertTrue(suggested.matches("ttw\\d{6}"));
        input(login, "et_pwd", "secret01");
        click(login, "btn_game_in");
        Await.until(() -> game.logins.size() == 1);
        assertEquals(suggested, game.logins.get(0).username);
        // Registering also saves the new user in the local login store.
        assertTrue(UserLoginDao.getInstance(app).hasUser(suggested));
        assertTrue(TTWAppService.isLoggedIn);
        assertTrue(SdkHost.http("https://admin.gamesdk.example/sdkapi/online.php", null).contains("\"" + suggested + "\""));
    }

    @Test
    public void namesAndPasswordsOutsideTheRulesAreNotSent() {
        Application app = SdkHost.fresh("rules-device");
        SdkHost.Game game = new SdkHost.Game();
        LoginActivity login = registerPage(app, game);
        // Each case is name, password, expected toast. Names of 5 and 17 characters fall just
        // outside 6 to 16, and a name with non-Latin characters breaks the character rule. A
        // 5-character password and one with non-Latin characters break the password rules, and an
        // empty password gets its own message.
        String[][] cases = {
                {"abc12", "secret01", "账号只能由6至16位英文或数字组成"},
                {"abcdefghijklmnopq", "secret01", "账号只能由6至16位英文或数字组成"},
                {"玩家abcdef", "secret01", "账号只能由6至16位英文或数字组成"},
                {"player99", "12345", "密码只能由6至16位16位英文或数字组成"},
                {"player99", "密码123456", "密码只能由6至16位16位英文或数字组成"},
                {"player99", "", "请输入密码"},
        };
        for (String[] c : cases) {
            input(login, "et_username", c[0]);
            input(login, "et_pwd", c[1]);
            click(login, "btn_game_in");
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            // No dialog shows, so the rule check stopped the request before it started.
            assertFalse(DialogUtil.isShowing());
        }
        // player99 never shows up online, so none of the cases reached the server.
        assertFalse(SdkHost.http("https://admin.gamesdk.example/sdkapi/online.php", null).contains("player99"));
    }

    @Test
    public void aTakenNameShowsTheServersMessage() {
        // The name is registered from another device before the fresh start, so it is already
        // taken.
        String name = "taken" + System.nanoTime() % 100000000;
        SdkHost.registered(name, "secret01", "other");
        Application app = SdkHost.fresh("taken-device");
        SdkHost.Game game = new SdkHost.Game();
        LoginActivity login = registerPage(app, game);
        input(login, "et_username", name);
        input(login, "et_pwd", "secret02");
        click(login, "btn_game_in");
        // Waits for the request dialog to close, so the toast read next is the server's reply.
        Await.until(() -> !DialogUtil.isShowing());
        assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
        assertTrue(game.logins.isEmpty());
        // After the refusal the login screen stays open.
        assertFalse(login.isFinishing());
    }
}
