package org.cocos2dx.plugin;

import android.app.Activity;

import com.fenredor.powerking.shareclient.service.SyverioShareAndroidService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

import host.Await;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOCocos2dxImplTest {

    /** The engine inits and logs in through the plug-in; each result reaches the wrapper. */
    @Test
    public void initAndLoginResultsReachTheWrapper() {
        StandInServer.start();
        // RESULTS is static and outlives a test, so clearing it keeps awaitResult from matching a
        // result left by an earlier test.
        SYVERIOWrapper.RESULTS.clear();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SYVERIOCocos2dxImpl plugin = new SYVERIOCocos2dxImpl(game);
        plugin.init(new Hashtable<String, String>());
        // The wrapper joins type, code and message with spaces, so this prefix passes only for
        // init with return code 0.
        assertTrue(awaitResult("SyverioInitResult").startsWith("SyverioInitResult 0 "));
        plugin.login();
        // nextScreen waits for the activity the plug-in started for login and builds it; tapping
        // its left button completes the login.
        Player.tap(Player.nextScreen(game), "ewan_supersdk_activity_login_left_btn");
        String login = awaitResult("SyverioLoginResult");
        assertTrue(login, login.startsWith("SyverioLoginResult 0 ") && login.contains("Ewan10000"));
    }

    /** A table's entries reach the channel under their keys: the role entering the game, a share's platform number. */
    @Test
    public void tablesReachTheChannelUnderTheirKeys() {
        StandInServer.start();
        SYVERIOWrapper.RESULTS.clear();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SYVERIOCocos2dxImpl plugin = new SYVERIOCocos2dxImpl(game);
        plugin.init(new Hashtable<String, String>());
        awaitResult("SyverioInitResult");

        Hashtable<String, String> role = new Hashtable<>();
        role.put("accountID", "10086");
        role.put("roleID", "r1");
        role.put("roleName", "hero");
        role.put("roleLevel", "3");
        role.put("serverID", "7");
        role.put("serverName", "s7");
        plugin.onEnterGame(role);
        // The share stub records init as "init appid initParam", so the role shows up in initParam
        // as JSON. There the table's keys accountID, serverID and roleID come out as accountId,
        // serverId and roleId.
        String init = SyverioShareAndroidService.CALLS.stream().filter(c -> c.startsWith("init ")).findFirst().get();
        assertTrue(init, init.contains("\"accountId\":\"10086\"") && init.contains("\"serverId\":\"7\"")
                && init.contains("\"roleId\":\"r1\"") && init.contains("\"roleName\":\"hero\""));

        Hashtable<String, String> share = new Hashtable<>();
        share.put("typeInt", "6");
        share.put("param", "{\"type\":\"TEXT\"}");
        plugin.directShare(share);
        // typeInt "6" must reach the share stub as channel SINA, with the param string passed
        // through unchanged.
        Await.until(() -> SyverioShareAndroidService.CALLS.contains("directShare SINA {\"type\":\"TEXT\"}"));
    }

    private static String awaitResult(String callbackType) {
        // The space after the type keeps a type that is only a prefix of another from matching;
        // the first matching entry is returned.
        Await.until(() -> SYVERIOWrapper.RESULTS.stream().anyMatch(r -> r.startsWith(callbackType + " ")));
        return SYVERIOWrapper.RESULTS.stream().filter(r -> r.startsWith(callbackType + " ")).findFirst().get();
    }
}
