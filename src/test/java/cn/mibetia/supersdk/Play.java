/*
 * Helpers that let the tests act as the game and as the player under Robolectric. `init` and
 * `login` call `SuperPlatform` with listeners that fill an `AtomicReference`, then block in
 * `Await.until` until a listener has answered. `started` builds the activity the app asked to
 * start, taken from the application's queue of started intents, and `content` and `click` work on
 * the views of such an activity. `bytes` and `post` make plain HTTP requests, and status codes of
 * 400 and above return the error body instead of throwing.
 */
package cn.mibetia.supersdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.mibetia.supersdk.channel.LoginActivity;
import cn.mibetia.supersdk.channel.support.ResourceIds;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPlatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import host.Await;

import static org.robolectric.Shadows.shadowOf;

/** The game's and the player's part around the super SDK, for its example and tests. */
public final class Play {
    /**
     * Only static helpers; no instances.
     */
    private Play() {
    }

    /** Inits the SDK as the game (the manifest's app) and returns what the game's listener heard. */
    public static String init(Activity game) {
        // The same app id, packet id, sign key and debug setting are sent on every init.
        InitInfo info = new InitInfo();
        info.setAppId("1001");
        info.setPacketid("1001001");
        info.setSignKey("cok-xg-sign-key");
        info.setDebugMode(1);
        // Null means the listener has not answered yet; the reference carries the answer from the
        // listener to the waiting caller.
        final AtomicReference<String> result = new AtomicReference<>();
        SuperPlatform.getInstance().init(game, info, new SuperInitListener() {
            public void onSuccess() {
                result.set("init success");
            }

            public void onFail(String msg) {
                result.set("init failed " + msg);
            }
        });
        Await.until(() -> result.get() != null);
        return result.get();
    }

    /** Logs in on the default channel's screen (its success button) and returns what the game's listener heard. */
    public static String login(Activity game) {
        final AtomicReference<String> result = new AtomicReference<>();
        SuperPlatform.getInstance().login(game, new SuperLoginListener() {
            public void onLoginSuccess(SuperLogin login) {
                result.set("login " + login.getUsername() + " " + login.getOpenid());
            }

            public void onLoginFail(String msg) {
                result.set("login failed " + msg);
            }

            // Cancel and account-switch callbacks set nothing, so `login` returns only once
            // success or failure has been heard.
            public void onLoginCancel() {
            }

            public void onNoticeGameToSwitchAccount() {
            }

            public void onSwitchAccountSuccess(SuperLogin login) {
            }
        });
        // The login call starts `LoginActivity` as an intent; the helper builds it and clicks its
        // left button to drive the login to a result.
        started(LoginActivity.class).findViewById(ResourceIds.IdRes.leftBtnId).performClick();
        Await.until(() -> result.get() != null);
        return result.get();
    }

    /** Builds the activity the app started last-but-not-yet-built (waiting for it). */
    public static <T extends Activity> T started(Class<T> type) {
        // Peeking leaves the intent queued until one exists; `getNextStartedActivity` then removes
        // it, so the next call sees the following start.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // `setup()` takes the activity through create, start and resume with the queued intent, so
        // its views exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view an activity set as its content. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V content(Activity activity) {
        // `android.R.id.content` is the frame that holds the view passed to `setContentView`, so
        // child 0 is that view. The cast is unchecked, and a wrong `V` fails with
        // `ClassCastException` where the caller assigns it.
        return (V) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void click(View button) {
        button.performClick();
        Await.until(() -> true);
    }

    public static byte[] bytes(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    public static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With output enabled, writing the body makes `HttpURLConnection` send a POST; the form is
        // sent as UTF-8 bytes.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(read(c), StandardCharsets.UTF_8);
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        // For status 400 and above, `getInputStream` throws, so the error stream is read to return
        // the server's error body.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the whole body until end of stream; the try-with-resources closes the stream
            // afterwards.
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
