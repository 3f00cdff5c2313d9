package examples;

import android.app.Application;
import android.widget.ListView;
import android.webkit.WebView;

import com.game.sdk.SdkHost;
import com.game.sdk.TTWAppService;
import com.game.sdk.TTWSDKManager;
import com.game.sdk.domain.ChargeItem;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Await;

import static com.game.sdk.SdkHost.click;
import static com.game.sdk.SdkHost.input;
import static com.game.sdk.SdkHost.text;
import static com.game.sdk.SdkHost.view;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game SDK as a game uses it: get the manager, show the login screen (register, log in, quick login, a wrong
 * password, a name too short), log out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkExample {
    private final List<String> results = new ArrayList<>();
    private final OnLoginListener listener = new OnLoginListener() {
        @Override
        public void loginSuccess(LogincallBack back) {
            say("game got loginSuccess: " + back.username + " sign " + back.sign + " time " + back.logintime);
        }

        @Override
        public void loginError(LoginErrorMsg error) {
            say("game got loginError: " + error.code + " " + error.msg);
        }
    };

    private void say(String line) {
        System.out.println(line);
        results.add(line);
    }

    @Test
    public void run() {
        String device = "example-" + System.nanoTime();
        Application app = SdkHost.fresh(device);
        TTWSDKManager sdk = TTWSDKManager.getInstance(app);
        SdkHost.runService();
        Await.until(() -> TTWAppService.serverId != null);
        say("init: account " + TTWAppService.account + ", service lines Tel " + TTWAppService.gameId + " QQ " + TTWAppService.serverId);
        StringBuilder ways = new StringBuilder();
        for (Object item : TTWAppService.payChannels) {
            ways.append(((ChargeItem) item).title).append(' ');
        }
        say("init: pay ways " + ways);

        // first run: no accounts on this device yet; one-key register fills in a name the server suggests
        sdk.showLogin(app, false, listener);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        Await.until(() -> !DialogUtil.isShowing());
        click(login, "tv_register");
        Await.until(() -> !text(login, "et_username").isEmpty());
        say("register page: suggested name " + text(login, "et_username"));
        String first = text(login, "et_username");
        input(login, "et_pwd", "secret01");
        await(() -> click(login, "btn_game_in"));
        sdk.logout();
        Await.until(() -> !TTWAppService.loggingOut);
        say("logout: players logged in now " + online());

        // register a name of one's own: too short first
        sdk.showLogin(app, false, listener);
        LoginActivity second = SdkHost.started(LoginActivity.class);
        Await.until(() -> !DialogUtil.isShowing());
        click(second, "tv_register");
        Await.until(() -> !text(second, "et_username").isEmpty());
        click(second, "tv_user_aggrement");
        WebView agreement = view(second, "webview");
        say("agreement page loads " + shadowOf(agreement).getLastLoadedUrl() + ": "
                + SdkHost.http(shadowOf(agreement).getLastLoadedUrl(), null));
        second.onBackPressed();
        input(second, "et_username", "abc");
        input(second, "et_pwd", "secret02");
        click(second, "btn_game_in");
        say("register abc: " + ShadowToast.getTextOfLatestToast());
        input(second, "et_username", "player02");
        await(() -> click(second, "btn_game_in"));
        say("logged in now " + online());
        sdk.logout();
        Await.until(() -> !TTWAppService.loggingOut);

        // quick login: the last user is logged in after a short delay
        sdk.showLogin(app, true, listener);
        LoginActivity quick = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(quick, "et_username").isEmpty());
        say("quick login shows: " + text(quick, "tv_quick_username") + " welcome back");
        await(() -> { });
        sdk.logout();
        Await.until(() -> !TTWAppService.loggingOut);

        // a wrong password, then the first account picked from the saved ones
        sdk.showLogin(app, false, listener);
        LoginActivity third = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(third, "et_username").isEmpty());
        input(third, "et_username", first);
        input(third, "et_pwd", "wrong-password");
        await(() -> click(third, "btn_login"));
        say("toast: " + ShadowToast.getTextOfLatestToast());
        click(third, "iv_userselect");
        ListView saved = (ListView) ShadowDialog.getLatestDialog().findViewById(third.getResources().getIdentifier("lv_pw", "id", third.getPackageName()));
        for (int i = 0; i < saved.getAdapter().getCount(); i++) {
            String name = ((ReportInfo) saved.getAdapter().getItem(i)).userId;
            say("saved account " + i + ": " + name);
            if (name.equals(first)) {
                int position = i;
                saved.performItemClick(null, position, position);
            }
        }
        await(() -> click(third, "btn_login"));
        say("logged in now " + online());
        sdk.logout();
        Await.until(() -> !TTWAppService.loggingOut);
        say("logout: players logged in now " + online());

        // the game reinstalled on this device: the first login screen recovers the device's accounts from the server
        app.deleteDatabase("userlogin.db");
        app.getSharedPreferences("config", 0).edit().clear().commit();
        SdkHost.fresh(device);
        sdk.showLogin(app, true, listener);
        LoginActivity fourth = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(fourth, "et_username").isEmpty());
        say("reinstalled: quick login offers " + text(fourth, "et_username"));
        click(fourth, "tv_cut_login");
        click(fourth, "iv_userselect");
        ListView recovered = (ListView) ShadowDialog.getLatestDialog().findViewById(fourth.getResources().getIdentifier("lv_pw", "id", fourth.getPackageName()));
        for (int i = 0; i < recovered.getAdapter().getCount(); i++) {
            say("recovered account " + i + ": " + ((ReportInfo) recovered.getAdapter().getItem(i)).userId);
        }
    }

    /** Does the player's action and runs the host until the game got its next result. */
    private void await(Runnable action) {
        int before = results.size();
        action.run();
        Await.until(() -> results.size() > before);
    }

    private static String online() {
        return SdkHost.http("http://admin.gamesdk.example/sdkapi/online.php", null);
    }

}
