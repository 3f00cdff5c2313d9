package com.renbedor.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.renbedor.sdk.cache.CacheManager;
import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.config.RequestLocker;
import com.renbedor.sdk.device.PrefsStore;
import com.renbedor.sdk.download.DownloadManager2;
import com.renbedor.sdk.open.CwAdsSdkApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import host.Await;
import host.Game;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the ad SDK's tests: the SDK keeps its state in statics, which outlive a test in Robolectric's sandbox; each test
 * starts from a fresh SDK (as after an app start), and can init it against the stand-in ad server.
 */
public final class AdsFixture {
    public static final long APP_ID = 3001;
    public static final String SIGN_KEY = "cw-ads-sign-3001";

    private AdsFixture() {
    }

    public static void fresh() {
        StandInServer.start();
        // Returns each SDK static to its state after an app start: init state and data, cached ad,
        // pending init callbacks, request locks and singletons.
        AdvertiseManager.sdkState = AdvertiseManager.SdkState.UNINITIALIZED;
        set(AdvertiseManager.class, "initData", null);
        set(AdvertiseManager.class, "advertise", null);
        ((Collection<?>) get(AdvertiseManager.class, "initCallbacks")).clear();
        ((Map<?, ?>) get(RequestLocker.class, "lockedUids")).clear();
        set(PrefsStore.class, "instance", null);
        set(CacheManager.class, "instance", null);
        DownloadManager2.destroy();
    }

    /** The game's init, awaited until the popup ads are cached. */
    public static void init(Context c) {
        CwAdsSdkApi.init(c, APP_ID, SIGN_KEY, "1.0", false);
        // init returns before the server replies; the cached popup ads show that init has
        // finished.
        Await.until(() -> AdvertiseManager.getCachedAdvertise(c) != null);
    }

    /** The next activity the code started, once it has. */
    public static Intent nextActivity(Context c) {
        Application app = (Application) c.getApplicationContext();
        // A one-slot array, because the lambda can only capture effectively final locals.
        // getNextStartedActivity removes the intent it returns, so the same call that sees it must
        // keep it.
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The reports the ad server recorded for this test's user ("advertiseid:event"), once they hold those expected. */
    public static List<String> reports(Context c, String... expected) {
        List<String> found = new ArrayList<>();
        Await.until(() -> {
            // Refilled on each poll so the list holds only the latest fetch, with no duplicates.
            found.clear();
            found.addAll(recorded(c));
            // containsAll ignores order and extra entries; callers that compare exact lists get
            // all of this user's reports.
            return found.containsAll(Arrays.asList(expected));
        });
        return found;
    }

    private static List<String> recorded(Context c) {
        // Only reports whose userid matches the one stored in prefs count.
        String userId = PrefsStore.getInstance(c).getString(PrefsStore.userIdKey);
        List<String> found = new ArrayList<>();
        try {
            JSONArray all = new JSONArray(Game.fetch("http://sdk.ads-platform.example/reports"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                if (userId.equals(r.getString("userid"))) {
                    // Entries look like "101:view".
                    found.add(r.getInt("advertiseid") + ":" + r.getString("event"));
                }
            }
        } catch (Exception e) {
            // A failed fetch or parse fails the test instead of returning an empty list.
            throw new AssertionError(e);
        }
        return found;
    }

    /** What the system does when the player installs the APK: the package appears and PACKAGE_ADDED goes out. */
    public static void installed(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Without this launcher entry the package counts as installed but cannot be opened (see
        // anInstalledAppWithNoLauncherIsNeitherOpenedNorDownloaded).
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // Runs the main looper so receivers have handled PACKAGE_ADDED before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a static field, hence the null receiver; a renamed or missing field fails the test.
     */
    private static Object get(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
