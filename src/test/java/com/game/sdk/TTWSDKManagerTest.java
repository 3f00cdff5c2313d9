/*
 * Checks how the SDK manager starts and logs out against StandInServer. Each test begins with
 * SdkHost.fresh, so no static SDK state carries over from another test. The first test reads the
 * settings that getInstance puts in TTWAppService's static fields. It then runs the waiting
 * service start, which fills the pay channels and the service contact lines. The second test logs
 * a new player in through the login screen, logs out, and checks the online list, the logged-in
 * flag and the stopped service.
 */
package com.game.sdk;

import android.app.Application;
import android.content.Intent;

import com.game.sdk.domain.ChargeItem;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.DialogUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Await;

import static com.game.sdk.SdkHost.click;
import static com.game.sdk.SdkHost.input;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TTWSDKManagerTest {

    @Test
    public void initTakesTheSettingsStartsTheServiceAndFetchesTheServiceLines() throws Exception {
        Application app = SdkHost.fresh("init-device");
        // getInstance alone fills the account, token and config values asserted next; no service
        // has run yet.
        TTWSDKManager.getInstance(app);
        assertEquals("ttw_cok_xg", TTWAppService.account);
        assertEquals("cok_xg", TTWAppService.username);
        assertEquals("ttw-xg-token", TTWAppService.token);
        assertEquals("1001", TTWAppService.config.appId);
        assertEquals("init-device", TTWAppService.config.deviceId);
        // The service only runs when SdkHost.runService builds it, so payChannels is read after
        // this call.
        SdkHost.runService();
        assertEquals("平台币支付", ((ChargeItem) TTWAppService.payChannels.get(3)).title);
        // The expected contact lines are fetched from the server directly, with the same account.
        JSONObject lines = new JSONObject(SdkHost.http(
                "https://admin.gamesdk.example/sdkapi/contact.php", "{\"a\":\"ttw_cok_xg\"}"));
        // The contact lines arrive after the service start, so the test waits until serviceQq is
        // set.
        Await.until(() -> TTWAppService.serviceQq != null);
        assertEquals(lines.getString("a"), TTWAppService.serviceTel);
        assertEquals(lines.getString("b"), TTWAppService.serviceQq);
    }

    @Test
    public void logoutTellsTheServerClearsTheFlagAndStopsTheService() {
        Application app = SdkHost.fresh("logout-device");
        // A name taken from the clock, up to nine digits, so that each run registers a player the
        // server does not know yet.
        String name = "out" + System.nanoTime() % 1000000000;
        SdkHost.registered(name, "secret01", "x");
        TTWSDKManager sdk = TTWSDKManager.getInstance(app);
        SdkHost.Game game = new SdkHost.Game();
        sdk.showLogin(app, false, game);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        Await.until(() -> !DialogUtil.isShowing());
        input(login, "et_username", name);
        input(login, "et_pwd", "secret01");
        click(login, "btn_login");
        Await.until(() -> game.logins.size() == 1);
        sdk.logout();
        // The logged-in flag clears only after logout's work ends, so the test waits for it.
        Await.until(() -> !TTWAppService.isLoggedIn);
        // The quotes around the name keep a longer name that merely contains it from matching.
        assertFalse(SdkHost.http("https://admin.gamesdk.example/sdkapi/online.php", null).contains("\"" + name + "\""));
        // The service that was stopped must be TTWAppService.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(TTWAppService.class.getName(), stopped.getComponent().getClassName());
    }
}
