/*
 * Robolectric tests of the SDK's charge screen, each driven end to end through its pay ways. Every
 * test gets a logged-in SDK from SdkHost, opens the screen with showPay, and checks what the
 * game's listener received. The pay helper starts the screen and picks a pay way by list position.
 * payBy then taps the button on the page whose tv_paytype label matches. The results list gathers
 * callbacks as "paid <money>" or "error <code> <msg>" strings in arrival order, so assertions
 * index it step by step. Some tests call test endpoints on the HTTP server to seed coin balances
 * or settle orders.
 */
package com.game.sdk.ui;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.SdkHost;
import com.game.sdk.TTWAppService;
import com.game.sdk.TTWSDKManager;
import com.game.sdk.domain.CloseWindowJavaScriptInterface;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.Await;

import static com.game.sdk.SdkHost.click;
import static com.game.sdk.SdkHost.text;
import static com.game.sdk.SdkHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    /**
     * One entry per listener callback, in call order. JUnit builds a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The listener passed to every showPay call. It formats each callback as one string so a test
     * can compare a whole outcome with assertEquals.
     */
    private final OnPaymentListener game = new OnPaymentListener() {
        public void paymentSuccess(PaymentCallbackInfo info) {
            results.add("paid " + info.money);
        }

        public void paymentError(PaymentErrorMsg error) {
            results.add("error " + error.code + " " + error.msg);
        }
    };

    /**
     * The remainder keeps at most eight digits: a nanoTime of 1234567890123 gives "payer67890123".
     * Each test thus gets a new player whose server balance starts untouched.
     */
    private static String unique() {
        return "payer" + System.nanoTime() % 100000000;
    }

    /**
     * The game order id is "cp-" plus the amount, so 100 gives "cp-100". The way argument is the
     * list position used for both position and id in performItemClick.
     */
    private ChargeActivity pay(Application app, TTWSDKManager sdk, int amount, int way) {
        sdk.showPay(app, amount, "xg", "server 1", "cp-" + amount, "http://game.example/paid", "gems", "role 7", game);
        ChargeActivity charge = SdkHost.started(ChargeActivity.class);
        ((ListView) view(charge, "lv_pay")).performItemClick(null, way, way);
        // Position 3 leads to a page with btn_charger and the other positions to one with payBtn.
        // The helper returns only once that button can be found.
        Await.until(() -> view(charge, way == 3 ? "btn_charger" : "payBtn") != null);
        return charge;
    }

    /** Taps the pay button of that pay way's page. */
    private static void payBy(ChargeActivity charge, String way) {
        // Each child of the pager is one pay way's page. Matching the tv_paytype text picks the
        // page by its label, not by its position.
        ViewGroup pager = view(charge, "dv_chargeContent");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView type = page.findViewById(charge.getResources().getIdentifier("tv_paytype", "id", charge.getPackageName()));
            // A child without a tv_paytype view gives null and is skipped.
            if (type != null && way.equals(type.getText().toString())) {
                page.findViewById(charge.getResources().getIdentifier("payBtn", "id", charge.getPackageName())).performClick();
                return;
            }
        }
        // Fails the test with the label that no page showed.
        throw new AssertionError("no page " + way);
    }

    @Test
    public void platformCoinsPayWhenTheBalanceCoversTheAmountAndAreRefusedOtherwise() {
        Application app = SdkHost.fresh("coins-device");
        String name = unique();
        SdkHost.http("https://admin.gamesdk.example/sdkapi/test/coins.php?name=" + name + "&amount=150", null);
        TTWSDKManager sdk = SdkHost.loggedIn(app, name);
        // The balance seeded through coins.php reaches the SDK's static ttb only after login.
        // Waiting here keeps the pay page from opening before it shows 150.
        Await.until(() -> TTWAppService.ttb == 150);
        ChargeActivity first = pay(app, sdk, 100, 3);
        assertEquals("150", text(first, "tv_ttb_rest"));
        click(first, "btn_charger");
        Await.until(() -> results.size() == 1);
        assertEquals("paid 100", results.get(0));
        // Leaving after a success must not call the listener again, so the count stays at 1.
        click(first, "tv_back");
        assertEquals(1, results.size());

        ChargeActivity second = pay(app, sdk, 100, 3);
        click(second, "btn_charger");
        // The progress dialog closing marks the refused request's reply. The game still has no
        // callback at that point.
        Await.until(() -> !DialogUtil.isShowing());
        assertEquals(1, results.size());
        click(second, "tv_back");
        // The refusal reaches the game only when the player leaves the screen, as code 2.
        assertEquals("error 2 支付未成功", results.get(1));
        assertTrue(second.isFinishing());
        // 150 less the first 100 leaves 50, so the refused second attempt took nothing.
        assertEquals("{\"a\":50}", SdkHost.http("https://admin.gamesdk.example/sdkapi/ttb.php", "{\"b\":\"" + name + "\"}"));
    }

    @Test
    public void anOrderIsFollowedUntilBillingSaysPaidOrFailed() {
        Application app = SdkHost.fresh("order-device");
        TTWSDKManager sdk = SdkHost.loggedIn(app, unique());
        // State "1" settles the order as paid and "2" as failed, one round each. results keeps
        // growing across rounds, which is why round one reads index 0 and round two reads index 1.
        String[] settle = {"1", "2"};
        for (String state : settle) {
            ChargeActivity charge = pay(app, sdk, 30, 0);
            payBy(charge, "支付宝支付");
            // The pay way starts the order activity only after its request returns, so the test
            // waits for that start before taking it.
            Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            MoblieCardNextDealActivity order = SdkHost.started(MoblieCardNextDealActivity.class);
            String id = text(order, "tv_orderid");
            // Settles the order shown on screen. The order activity polls until billing's answer
            // appears, as the waits below show.
            SdkHost.http("https://admin.gamesdk.example/sdkapi/test/settle.php?order=" + id + "&state=" + state, null);
            if ("1".equals(state)) {
                Await.until(() -> text(order, "tv_order_tip").startsWith("充值成功"));
                click(order, "tv_back");
                assertEquals("paid 30", results.get(0));
            } else {
                Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().findViewById(
                        app.getResources().getIdentifier("btn_sure", "id", app.getPackageName())).performClick();
                assertEquals("error 2 支付未成功", results.get(1));
            }
            assertTrue(order.isFinishing());
            // Ends the round's charge screen so the next round opens a fresh one.
            charge.finish();
        }
    }

    @Test
    public void theBankPageShowsTheOrdersPayPageAndItsCloseEndsThePayment() {
        Application app = SdkHost.fresh("bank-device");
        TTWSDKManager sdk = SdkHost.loggedIn(app, unique());
        ChargeActivity charge = pay(app, sdk, 60, 2);
        payBy(charge, "银联支付");
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        OnkeypayChargeNextActivity bank = SdkHost.started(OnkeypayChargeNextActivity.class);
        // The WebView's last loaded URL is the order's pay page. Fetching it shows the page was
        // built for the amount 60.
        String url = shadowOf((android.webkit.WebView) view(bank, "wv_content")).getLastLoadedUrl();
        assertTrue(SdkHost.http(url, null).contains("金额 60"));
        // The page's close call arrives through the JavaScript interface registered as "ttw_w".
        // Calling it directly acts as the page closing itself.
        CloseWindowJavaScriptInterface js = (CloseWindowJavaScriptInterface)
                shadowOf((android.webkit.WebView) view(bank, "wv_content")).getJavascriptInterface("ttw_w");
        js.closeWindow();
        Await.until(() -> results.size() == 1);
        assertEquals("error 2 支付结束", results.get(0));
        assertTrue(bank.isFinishing());
    }

    /**
     * Collects the live threads whose class is named MarqueeThread. Taking a set before and after
     * opening a screen isolates the ones that screen started.
     */
    private static Set<Thread> marquees() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("MarqueeThread")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void closingTheChargeScreenStopsItsNoticeAndDropsTheOrderStillOnItsWay() throws Exception {
        Application app = SdkHost.fresh("close-device");
        TTWSDKManager sdk = SdkHost.loggedIn(app, unique());
        Set<Thread> others = marquees();
        sdk.showPay(app, 30, "xg", "server 1", "cp-30", "http://game.example/paid", "gems", "role 7", game);
        // Builds the activity from the intent showPay started, so the test controls its lifecycle
        // steps itself.
        ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Set<Thread> notice = marquees();
        // Removing the threads that existed before leaves only those the charge screen started;
        // exactly one is expected.
        notice.removeAll(others);
        Await.until(() -> view(charge.get(), "payBtn") != null);
        payBy(charge.get(), "支付宝支付");
        // Destroys the screen while the order request from payBy is still on its way.
        charge.pause().stop().destroy();
        Await.until(() -> !DialogUtil.isShowing());
        // Once the request's dialog has closed, no order activity was started, so the late reply
        // was dropped.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notice.size());
        Thread thread = notice.iterator().next();
        // Waits at most 1000 ms. isAlive being false shows the notice thread stopped rather than
        // just running slowly.
        thread.join(1000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void noChargeScreenWithoutALoggedInPlayer() {
        Application app = SdkHost.fresh("nobody-device");
        // The device is fresh and loggedIn is never called, so showPay has no player. It reports
        // error 1 and starts nothing.
        TTWSDKManager.getInstance(app).showPay(app, 10, "xg", "", "", "", "", "", game);
        assertEquals("error 1 请先登录", results.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
