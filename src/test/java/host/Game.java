package host;

import com.mellaren.of.kings.COK;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** What the game's listener got from the channel SDK: each result, as the JSON the SDK hands it. */
public final class Game {
    /**
     * The SYVERIO log line the SDK writes for each result handed to the game.
     */
    private static final String PREFIX = "android callback:[callbackType:";

    private Game() {
    }

    /** Starts the game, waits for its init, and logs the first test account in. */
    public static COK startLoggedIn() {
        COK cok = Robolectric.buildActivity(COK.class).setup().get();
        awaitResult("SyverioInitResult");
        // Cleared so the wait below sees this login's UID, not an earlier one.
        Native.platformUID = null;
        IF.getInstance().getPublishImpl().doPlatformLogin();
        Player.tap(Player.nextScreen(cok), "ewan_supersdk_activity_login_left_btn");
        awaitResult("SyverioLoginResult");
        Await.until(() -> Native.platformUID != null);
        return cok;
    }

    /** What a stand-in server answers to a GET (its records). */
    public static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** COK ends the process on exit: the host stand-in turns that into an exception and prints it. */
    @SuppressWarnings("removal")
    public static void blockExit() {
        // Every other permission is allowed; only System.exit is turned into an exception, so the
        // test JVM survives the game's exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                System.out.println("[host] the game exits: System.exit(" + status + ")");
                throw new SecurityException("exit " + status);
            }
        });
    }

    /** Lets the process end again (surefire's fork ends with System.exit). */
    @SuppressWarnings("removal")
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    public static List<String> results() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SYVERIO")) {
            if (item.msg.startsWith(PREFIX)) {
                // Keeps the text after ",msg:" (5 characters) and drops the last character:
                // "...X,msg:{\"a\":1}]" gives {"a":1}.
                results.add(item.msg.substring(item.msg.indexOf(",msg:") + 5, item.msg.length() - 1));
            }
        }
        return results;
    }

    /** Runs the host until the game has got its first result of that type, and returns it. */
    public static String awaitResult(String callbackType) {
        return awaitResult(callbackType, 1);
    }

    /** Runs the host until the game has got its nth result of that type, and returns that one. */
    public static String awaitResult(String callbackType, int nth) {
        // nth counts from 1 over every result of the type since the start, including earlier ones.
        Await.until(() -> ofType(callbackType).size() >= nth);
        return ofType(callbackType).get(nth - 1);
    }

    private static List<String> ofType(String callbackType) {
        List<String> found = new ArrayList<>();
        for (String result : results()) {
            // Matched as a substring of the result's JSON.
            if (result.contains("\"callbackType\":\"" + callbackType + "\"")) {
                found.add(result);
            }
        }
        return found;
    }
}
