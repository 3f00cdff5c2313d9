package examples;

import android.app.Activity;

import org.cocos2dx.plugin.SYVERIOCocos2dxImpl;
import org.cocos2dx.plugin.SYVERIOWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

import host.Await;
import host.Player;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The channel SDK's Cocos2d-x plug-in: the engine builds SYVERIOCocos2dxImpl on its game activity, then inits, logs
 * in and pays through it. Each result comes back to the plug-in framework's SYVERIOWrapper (printed "[cocos]").
 */
@RunWith(RobolectricTestRunner.class)
public class CocosExample {

    @Test
    public void engine() {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        SYVERIOCocos2dxImpl plugin = new SYVERIOCocos2dxImpl(game);
        plugin.setCocos2dx();
        plugin.init(new Hashtable<String, String>());
        // Init answers asynchronously, so the test waits for its result line in
        // SYVERIOWrapper.RESULTS.
        awaitResult("SyverioInitResult");

        plugin.login();
        // Login opens the super SDK's screen, and tapping its left button completes it.
        Player.tap(Player.nextScreen(game), "ewan_supersdk_activity_login_left_btn");
        awaitResult("SyverioLoginResult");

        Hashtable<String, String> order = new Hashtable<>();
        order.put("accountID", "10086");
        order.put("productId", "gold_60");
        order.put("productName", "60 gold");
        order.put("productDec", "60 gold");
        order.put("price", "6");
        order.put("amount", "1");
        order.put("currencyName", "CNY");
        order.put("serverId", "1");
        order.put("serverName", "s1");
        order.put("roleId", "r1");
        order.put("roleName", "hero");
        order.put("customInfo", "cp-order-1");
        // Every order field is a string, price and amount included.
        plugin.pay(order);
        // the order is made on the channel's order server, then the super SDK opens its pay screen:
        // the example stops there
        Await.until(() -> shadowOf(game).peekNextStartedActivity() != null || hasResult("SyverioRechargeResult"));
        // peek leaves the started activity in place. It is null if the recharge result came first.
        System.out.println("[example] pay screen opened: " + shadowOf(game).peekNextStartedActivity());
    }

    private static void awaitResult(String callbackType) {
        Await.until(() -> hasResult(callbackType));
    }

    private static boolean hasResult(String callbackType) {
        // The type must be followed by a space, so one type that is a prefix of another does not
        // match.
        return SYVERIOWrapper.RESULTS.stream().anyMatch(r -> r.startsWith(callbackType + " "));
    }
}
