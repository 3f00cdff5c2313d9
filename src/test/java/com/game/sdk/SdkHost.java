package com.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.gamepanel.RegisterPage;
import com.game.sdk.util.DialogUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import host.Await;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host for the game SDK in Robolectric: a fresh SDK per test (Robolectric keeps statics between
 * tests), a device id, the activities and the service the SDK starts, and reading the stand-in server.
 */
public final class SdkHost {
    /**
     * Only static helpers, so there are no instances.
     */
    private SdkHost() {
    }

    /** The game's login listener: keeps what it got. */
    public static final class Game implements OnLoginListener {
        /**
         * Tests wait on the sizes of these lists to know that a login finished or failed.
         */
        public final List<LogincallBack> logins = new ArrayList<>();
        public final List<LoginErrorMsg> errors = new ArrayList<>();

        @Override
        public void loginSuccess(LogincallBack back) {
            logins.add(back);
        }

        @Override
        public void loginError(LoginErrorMsg error) {
            errors.add(error);
        }
    }

    /** Registers a player on the stand-in server from that device. */
    public static void registered(String name, String password, String deviceId) {
        // The server reads keys a, b and e as name, password and device id. Name and password go
        // in unescaped, so they must hold no quote or backslash.
        http("https://admin.gamesdk.example/sdkapi/register.php",
                "{\"a\":\"" + name + "\",\"b\":\"" + password + "\",\"e\":\"" + deviceId + "\"}");
    }

    /** Starts the stand-in server and gives the SDK a fresh start on a device with that id. */
    public static Application fresh(String deviceId) {
        // Statics are reset before anything calls getInstance. The next getInstance then builds a
        // new manager that sees this test's device id and no earlier player.
        StandInServer.start();
        set(TTWSDKManager.class, "instance", null);
        set(UserLoginDao.class, "instance", null);
        set(DialogUtil.class, "dialog", null);
        TTWAppService.user = null;
        TTWAppService.isLoggedIn = false;
        TTWAppService.payChannels = null;
        TTWAppService.ttb = 0;
        RegisterPage.isRegistered = false;
        Application app = RuntimeEnvironment.getApplication();
        // The SDK reads the device id from TelephonyManager. A first-run recovery finds accounts
        // registered with this same id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        return app;
    }

    /**
     * Sets a private static field. A missing field fails the test instead of leaving old state
     * behind.
     */
    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs that player (registered here if new) in through the login screen, and runs the service's start. */
    public static TTWSDKManager loggedIn(Application app, String name) {
        // The player is registered from another device, so a device-id recovery here never picks
        // it up. The reply is ignored, so an existing name does no harm.
        registered(name, "secret01", "elsewhere");
        TTWSDKManager sdk = TTWSDKManager.getInstance(app);
        Game game = new Game();
        sdk.showLogin(app, false, game);
        Activity login = started(com.game.sdk.ui.LoginActivity.class);
        // Typing waits until the login screen's loading dialog has closed.
        Await.until(() -> !DialogUtil.isShowing());
        input(login, "et_username", name);
        input(login, "et_pwd", "secret01");
        click(login, "btn_login");
        Await.until(() -> game.logins.size() == 1);
        // The login's service start is only recorded by Robolectric, so it is run here to do the
        // start work.
        runService();
        return sdk;
    }

    /** Creates the activity that the SDK started last, as Android would. */
    public static <T extends Activity> T started(Class<T> type) {
        // Each call takes one start off the queue. If an earlier start was not taken, the type
        // check fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs each start of the SDK's service that is waiting, as Android would. */
    public static void runService() {
        Intent intent;
        // Drains every queued service start. Starts of other services are dropped, and only
        // TTWAppService is created and started (flags 0, start id 1).
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (TTWAppService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(TTWAppService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    public static <T extends View> T view(Activity activity, String id) {
        // getIdentifier gives 0 for an unknown name, and findViewById then finds nothing.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static void input(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** A GET or POST (when body is not null) to the stand-in server. */
    public static String http(String url, String body) {
        // The server is started here too, so requests work even before fresh.
        StandInServer.start();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (body != null) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.getBytes("UTF-8"));
            }
            // Replies of 400 and up are read from the error stream, so their body can be checked
            // instead of throwing.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read gives -1 at the end. With a non-empty buffer a blocking read never gives 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
