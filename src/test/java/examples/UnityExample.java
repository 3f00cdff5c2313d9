package examples;

import com.fenredor.syverio.unity3d.XGUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvolin.plugin.SYVERIOUnity3dImpl;

import host.Await;
import host.Player;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The channel SDK's Unity front: Unity starts XGUnityActivity, then the game's script sets its message object,
 * inits, logs in and pays through SYVERIOUnity3dImpl. Each result comes back as UnitySendMessage (printed "[unity]").
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void script() {
        StandInServer.start();
        // Unity starts its launcher, which inits the SDK as it is created (the result goes to the default object)
        XGUnityActivity unity = Robolectric.buildActivity(XGUnityActivity.class).setup().get();
        // This first result goes to the default object, as the script hasn't named its own yet.
        awaitMessage("GameController", "SyverioInitResult");

        // the game's script
        SYVERIOUnity3dImpl sdk = SYVERIOUnity3dImpl.getInstance();
        // Set before init, so this and every later result go to "SdkManager".
        sdk.setMessageObjName("SdkManager");
        sdk.init("");
        awaitMessage("SdkManager", "SyverioInitResult");

        sdk.login("");
        // The login screen's left button logs the first test account in, as in Game.startLoggedIn.
        Player.tap(Player.nextScreen(unity), "ewan_supersdk_activity_login_left_btn");
        awaitMessage("SdkManager", "SyverioLoginResult");

        sdk.pay("{\"accountID\":\"10086\",\"productId\":\"gold_60\",\"productName\":\"60 gold\","
                + "\"productDec\":\"60 gold\","
                + "\"price\":\"6\",\"amount\":\"1\",\"currencyName\":\"CNY\",\"serverId\":\"1\",\"serverName\":\"s1\","
                + "\"roleId\":\"r1\",\"roleName\":\"hero\",\"customInfo\":\"cp-order-1\"}");
        // the order is made on the channel's order server, then the super SDK opens its pay screen:
        // the example stops there
        Await.until(() -> shadowOf(unity).peekNextStartedActivity() != null
                || hasMessage("SdkManager", "SyverioRechargeResult"));
        // If a recharge result ended the wait instead, this prints null.
        System.out.println("[example] pay screen opened: " + shadowOf(unity).peekNextStartedActivity());
    }

    private static void awaitMessage(String messageObj, String callbackType) {
        Await.until(() -> hasMessage(messageObj, callbackType));
    }

    private static boolean hasMessage(String messageObj, String callbackType) {
        // A message counts when it is a SyverioCallback call on that object and its JSON has that
        // callbackType.
        return UnityPlayer.MESSAGES.stream().anyMatch(m -> m.startsWith(messageObj + ".SyverioCallback(")
                && m.contains("\"callbackType\":\"" + callbackType + "\""));
    }
}
