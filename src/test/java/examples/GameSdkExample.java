/*
 * Every line that the game hears or that the example notes goes through say, which prints it and
 * adds it to results. await runs an action and waits until results grows, so a login or payment
 * callback marks a step as done. Screens are driven by view id names through the SdkHost helpers.
 * Server-side effects (crediting coins, settling an order, counting players online) are made or
 * read with SdkHost.http. charge and panels run during the quick-login session, before its logout
 * and the simulated reinstall.
 */
package examples;

import android.app.Application;
import android.widget.ListView;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.game.sdk.SdkHost;
import com.game.sdk.TTWAppService;
import com.game.sdk.TTWSDKManager;
import com.game.sdk.domain.ChargeItem;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.gamepanel.AccountPage;
import com.game.sdk.gamepanel.GameDetailPanel;
import com.game.sdk.gamepanel.GiftPanel;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.MoblieCardNextDealActivity;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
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
    /**
     * Every line passed to say; await uses its size to detect a new callback.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Both callbacks go through say, so each login result moves await on.
     */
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
        // A device name unique to this run keeps accounts from earlier runs out of the first-run
        // state; the same name is reused for the reinstall below.
        String device = "example-" + System.nanoTime();
        Application app = SdkHost.fresh(device);
        TTWSDKManager sdk = TTWSDKManager.getInstance(app);
        SdkHost.runService();
        // The wait takes serviceQq being set as the sign that init has filled TTWAppService.
        Await.until(() -> TTWAppService.serviceQq != null);
        say("init: account " + TTWAppService.account + ", service lines Tel " + TTWAppService.serviceTel + " QQ " + TTWAppService.serviceQq);
        StringBuilder ways = new StringBuilder();
        // payChannels holds untyped items, each cast to ChargeItem for its title.
        for (Object item : TTWAppService.payChannels) {
            ways.append(((ChargeItem) item).title).append(' ');
        }
        say("init: pay ways " + ways);

        // first run: no accounts on this device yet; one-key register fills in a name the server suggests
        sdk.showLogin(app, false, listener);
        LoginActivity login = SdkHost.started(LoginActivity.class);
        // The screen is used only after DialogUtil reports no dialog showing.
        Await.until(() -> !DialogUtil.isShowing());
        click(login, "tv_register");
        // The register page is ready once the enter button exists and the name field has been
        // filled.
        Await.until(() -> view(login, "btn_game_in") != null && !text(login, "et_username").isEmpty());
        say("register page: suggested name " + text(login, "et_username"));
        // This first name is reused for the wrong-password and saved-account steps.
        String first = text(login, "et_username");
        input(login, "et_pwd", "secret01");
        await(() -> click(login, "btn_game_in"));
        sdk.logout();
        Await.until(() -> !TTWAppService.isLoggedIn);
        say("logout: players logged in now " + online());

        // register a name of one's own: too short first
        SdkHost.http("https://admin.gamesdk.example/sdkapi/test/coins.php?name=player02&amount=150", null);
        // The server has just credited player02 with 150 coins, before that name is registered;
        // during quick login, charge pays 100 from it, leaving 50, so the later 100 is refused.
        sdk.showLogin(app, false, listener);
        LoginActivity second = SdkHost.started(LoginActivity.class);
        Await.until(() -> !DialogUtil.isShowing());
        click(second, "tv_register");
        Await.until(() -> view(second, "btn_game_in") != null && !text(second, "et_username").isEmpty());
        click(second, "tv_user_aggrement");
        WebView agreement = view(second, "webview");
        say("agreement page loads " + shadowOf(agreement).getLastLoadedUrl() + ": "
                + SdkHost.http(shadowOf(agreement).getLastLoadedUrl(), null));
        // Back closes the agreement page and returns to the register form.
        second.onBackPressed();
        input(second, "et_username", "abc");
        input(second, "et_pwd", "secret02");
        // Not awaited: a three-letter name gets a toast, and no login callback is waited for.
        click(second, "btn_game_in");
        say("register abc: " + ShadowToast.getTextOfLatestToast());
        input(second, "et_username", "player02");
        await(() -> click(second, "btn_game_in"));
        say("logged in now " + online());
        sdk.logout();
        Await.until(() -> !TTWAppService.isLoggedIn);

        // quick login: the last user is logged in after a short delay
        sdk.showLogin(app, true, listener);
        LoginActivity quick = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(quick, "et_username").isEmpty());
        say("quick login shows: " + text(quick, "tv_quick_username") + " welcome back");
        // An empty action: quick login proceeds on its own after a delay, so this only waits for
        // its callback.
        await(() -> { });
        charge(app, sdk);
        panels();
        sdk.logout();
        Await.until(() -> !TTWAppService.isLoggedIn);
        // Counts the windows still holding an iv_float view after logout.
        say("logout: float icons over the game " + floatViews(app).size());

        // a wrong password, then the first account picked from the saved ones
        sdk.showLogin(app, false, listener);
        LoginActivity third = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(third, "et_username").isEmpty());
        input(third, "et_username", first);
        input(third, "et_pwd", "wrong-password");
        await(() -> click(third, "btn_login"));
        say("toast: " + ShadowToast.getTextOfLatestToast());
        // iv_userselect opens a dialog whose lv_pw list holds the saved accounts, each a
        // ReportInfo.
        click(third, "iv_userselect");
        ListView saved = (ListView) ShadowDialog.getLatestDialog().findViewById(third.getResources().getIdentifier("lv_pw", "id", third.getPackageName()));
        for (int i = 0; i < saved.getAdapter().getCount(); i++) {
            String name = ((ReportInfo) saved.getAdapter().getItem(i)).userId;
            say("saved account " + i + ": " + name);
            // Clicking the row of the first account fills it into the login form for the next
            // login.
            if (name.equals(first)) {
                int position = i;
                saved.performItemClick(null, position, position);
            }
        }
        await(() -> click(third, "btn_login"));
        say("logged in now " + online());
        sdk.logout();
        Await.until(() -> !TTWAppService.isLoggedIn);
        say("logout: players logged in now " + online());

        // the game reinstalled on this device: the first login screen recovers the device's accounts from the server
        app.deleteDatabase("userlogin.db");
        // With the login database and the "config" preferences deleted, and SdkHost.fresh called
        // with the same device name, any accounts shown must come from the server.
        app.getSharedPreferences("config", 0).edit().clear().commit();
        SdkHost.fresh(device);
        sdk.showLogin(app, true, listener);
        LoginActivity fourth = SdkHost.started(LoginActivity.class);
        Await.until(() -> !text(fourth, "et_username").isEmpty());
        say("reinstalled: quick login offers " + text(fourth, "et_username"));
        // tv_cut_login leaves quick login for the full screen, where the account picker is.
        click(fourth, "tv_cut_login");
        click(fourth, "iv_userselect");
        ListView recovered = (ListView) ShadowDialog.getLatestDialog().findViewById(fourth.getResources().getIdentifier("lv_pw", "id", fourth.getPackageName()));
        for (int i = 0; i < recovered.getAdapter().getCount(); i++) {
            say("recovered account " + i + ": " + ((ReportInfo) recovered.getAdapter().getItem(i)).userId);
        }
    }

    /** After login: pay with platform coins, by Alipay, with platform coins again (too few left), then the float icon. */
    private void charge(Application app, TTWSDKManager sdk) {
        // Run again after login so the balance ttb is loaded; the wait needs it above zero.
        SdkHost.runService();
        Await.until(() -> TTWAppService.ttb > 0);
        OnPaymentListener payments = new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                say("game got paymentSuccess: " + info.money + " " + info.msg);
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
                say("game got paymentError: " + error.code + " " + error.msg);
            }
        };
        // All three orders are for 100; cp-1001 to cp-1003 keep them apart on the server.
        sdk.showPay(app, 100, "xg", "server 1", "cp-1001", "http://game.example/paid", "100 gems", "role 7", payments);
        ChargeActivity charge = SdkHost.started(ChargeActivity.class);
        ListView ways = view(charge, "lv_pay");
        say("charge screen: " + ways.getAdapter().getCount() + " pay ways, notice: " + text(charge, "tv_add").trim());
        // Row 3 of the pay list opens the platform-coins page that btn_charger belongs to.
        ways.performItemClick(null, 3, 3);
        Await.until(() -> view(charge, "btn_charger") != null);
        say("platform coins page: amount " + text(charge, "tv_money") + ", balance " + text(charge, "tv_ttb_rest"));
        await(() -> click(charge, "btn_charger"));
        say("toast: " + ShadowToast.getTextOfLatestToast());
        click(charge, "tv_back");

        sdk.showPay(app, 100, "xg", "server 1", "cp-1002", "http://game.example/paid", "100 gems", "role 7", payments);
        ChargeActivity alipay = SdkHost.started(ChargeActivity.class);
        // No row is picked here; the screen's first pay page is used.
        Await.until(() -> view(alipay, "payBtn") != null);
        say("first pay page: " + text(alipay, "tv_paytype"));
        click(alipay, "payBtn");
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        MoblieCardNextDealActivity order = SdkHost.started(MoblieCardNextDealActivity.class);
        say("order screen: order " + text(order, "tv_orderid") + ", " + text(order, "tv_order_tip"));
        // The order is settled on the server with state 1, and the wait below ends when the tip
        // shows the success text.
        say("billing: " + SdkHost.http("https://admin.gamesdk.example/sdkapi/test/settle.php?order=" + text(order, "tv_orderid") + "&state=1", null));
        Await.until(() -> text(order, "tv_order_tip").startsWith("充值成功"));
        say("order screen: " + text(order, "tv_order_tip"));
        await(() -> click(order, "tv_back"));
        // The charge screen is closed by hand after the order screen returns.
        alipay.finish();

        sdk.showPay(app, 100, "xg", "server 1", "cp-1003", "http://game.example/paid", "100 gems", "role 7", payments);
        ChargeActivity refused = SdkHost.started(ChargeActivity.class);
        ListView again = view(refused, "lv_pay");
        // Same coin payment as the first, but with 50 left the 100 is refused, and the toast is
        // read once the dialog has closed.
        again.performItemClick(null, 3, 3);
        Await.until(() -> view(refused, "btn_charger") != null);
        click(refused, "btn_charger");
        Await.until(() -> !DialogUtil.isShowing());
        say("toast: " + ShadowToast.getTextOfLatestToast().replace('\n', ' '));
        await(() -> click(refused, "tv_back"));

        sdk.showFloatView();
        View icon = floatViews(app).get(0);
        // Clicking iv_float opens or closes the menu; its visibility is printed.
        icon.findViewById(id(icon, "iv_float")).performClick();
        say("float icon: menu " + (icon.findViewById(id(icon, "lv_menu")).getVisibility() == View.VISIBLE ? "open" : "closed"));
        // Each of the three menu items opens FloatWebActivity, and the URL it loads is then
        // fetched directly.
        for (String item : new String[] {"float_item_user_lay", "float_item_gift_lay", "float_item_server_lay"}) {
            icon.findViewById(id(icon, item)).performClick();
            FloatWebActivity page = SdkHost.started(FloatWebActivity.class);
            String url = shadowOf((WebView) view(page, "webview")).getLastLoadedUrl();
            say("float page " + text(page, "tv_title") + ": " + url + " -> " + SdkHost.http(url, null));
        }
        // Moves the main looper three seconds ahead with no touch, then prints the icon window's
        // alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        say("float icon left alone: alpha " + ((WindowManager.LayoutParams) icon.getLayoutParams()).alpha);
    }

    /** The panels the game creates itself: gifts (one received twice), a game's detail and download, the orders. */
    private void panels() {
        // A new activity hosts the panels, which the game builds itself.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GiftPanel gifts = new GiftPanel(game);
        ListView list = (ListView) gifts.getView().findViewById(id(gifts.getView(), "lv_gift"));
        // The gift list fills asynchronously; a set adapter marks it loaded.
        Await.until(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            say("gift " + i + ": " + ((TextView) row.findViewById(id(row, "tv_game_name"))).getText() + " - "
                    + ((TextView) row.findViewById(id(row, "tv_content"))).getText());
        }
        // The first gift is received twice; each click must show a new dialog, detected by the
        // shown-dialog count rising above its value before the click.
        for (int time = 1; time <= 2; time++) {
            View row = list.getAdapter().getView(0, null, list);
            int before = ShadowDialog.getShownDialogs().size();
            row.findViewById(id(row, "tv_receive")).performClick();
            Await.until(() -> ShadowDialog.getShownDialogs().size() > before);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            say("receive gift 0, time " + time + ": code " + ((TextView) dialog.findViewById(id(dialog, "tv_gamegift_code"))).getText());
            if (time == 2) {
                dialog.findViewById(id(dialog, "tv_download")).performClick();
                File apk = new File(Environment.getExternalStorageDirectory(), "新手礼包.apk");
                // Waits until the file is larger than 200 × 1024 = 204,800 bytes.
                Await.until(() -> apk.length() > 200 * 1024);
                say("gift's game downloaded: " + apk.getName() + " " + apk.length() + " bytes");
            }
        }

        // Detail for game id 1002; once the name has loaded, the downloaded file is expected under
        // that name plus ".apk".
        GameDetailPanel detail = new GameDetailPanel(game, "1002");
        View view = detail.getView();
        TextView name = (TextView) view.findViewById(id(view, "tv_game_name"));
        Await.until(() -> name.getText().length() > 0);
        say("game detail: " + name.getText() + ", " + ((TextView) view.findViewById(id(view, "tv_size"))).getText() + ", "
                + ((TextView) view.findViewById(id(view, "tv_versions"))).getText());
        view.findViewById(id(view, "tv_download")).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), name.getText() + ".apk");
        Await.until(() -> apk.length() > 200 * 1024);
        say("game downloaded: " + apk.getName() + " " + apk.length() + " bytes");

        AccountPage orders = new AccountPage(game);
        ViewPager pages = (ViewPager) orders.getView().findViewById(id(orders.getView(), "viewPager"));
        // Labels for the orders pager's three pages, in pager order.
        String[] states = {"paid", "waiting", "failed"};
        for (int i = 0; i < 3; i++) {
            // instantiateItem builds each page directly, without laying out the pager.
            ListView page = (ListView) pages.getAdapter().instantiateItem(pages, i);
            // The last row of each list is a footer that shows the loading text until the page's
            // orders arrive; the row count minus one is the number of orders.
            Await.until(() -> !"正在加载...".equals(((TextView) page.getAdapter().getView(page.getAdapter().getCount() - 1, null, page)).getText().toString()));
            StringBuilder rows = new StringBuilder();
            for (int r = 0; r < page.getAdapter().getCount() - 1; r++) {
                View row = page.getAdapter().getView(r, null, page);
                rows.append(" | ").append(((TextView) row.findViewById(id(row, "tv_title"))).getText()).append(' ')
                        .append(((TextView) row.findViewById(id(row, "tv_money"))).getText()).append(' ')
                        .append(((TextView) row.findViewById(id(row, "tv_paytype"))).getText());
            }
            say("orders " + states[i] + ": " + (page.getAdapter().getCount() - 1) + rows);
        }
    }

    /**
     * Collects the window-manager views that contain an iv_float view, meaning the float icons
     * currently over the game.
     */
    private static List<View> floatViews(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> icons = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (view.findViewById(id(view, "iv_float")) != null) {
                icons.add(view);
            }
        }
        return icons;
    }

    private static int id(View view, String name) {
        // Looks the id up by name in the view's own package; getIdentifier returns 0 when there is
        // no such id.
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    /** Does the player's action and runs the host until the game got its next result. */
    private void await(Runnable action) {
        // The count is taken before the action, so a callback that fires during run() still ends
        // the wait.
        int before = results.size();
        action.run();
        Await.until(() -> results.size() > before);
    }

    /**
     * Asks the server how many players are logged in now.
     */
    private static String online() {
        return SdkHost.http("https://admin.gamesdk.example/sdkapi/online.php", null);
    }

}
