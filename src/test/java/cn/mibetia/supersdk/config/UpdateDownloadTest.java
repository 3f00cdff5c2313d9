package cn.mibetia.supersdk.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import cn.mibetia.supersdk.Play;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.util.EncryptConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import host.Await;
import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    /** A newer release: the init shows the tip and downloads it; an exit stops it, the next init resumes it from where
     *  it stopped and hands the whole APK to the installer; once complete, it is not fetched again. */
    @Test
    public void downloadsTheUpdateResumesItAfterAnExitAndInstallsIt() throws Exception {
        StandInServer.start();
        // Sets external storage as mounted before any init runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers version 2 for app 1001, the app id `Play.init` sends, so this init finds a
        // newer release.
        Play.post("http://interface.supersdk.vendor.example/super/release", "appid=1001&versioncode=2");
        assertEquals("init success", Play.init(game));
        assertEquals("检测到新版本 2", ShadowToast.getTextOfLatestToast());
        File dir = new File(EncryptConfig.DOWNLOAD_DIR);
        // Waits until exactly one file exists and holds some bytes, so the exit below stops a
        // download that has already begun.
        Await.until(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        SuperPlatform.getInstance().exit(game);
        File apk = dir.listFiles()[0];
        byte[] served = Play.bytes("http://download.sdk.example/AppDownload/1001/1001_2.apk");
        // The file name is the release name followed by the full length; e.g. a 5000-byte APK is
        // saved as "1001_25000.apk".
        assertEquals("1001_2" + served.length + ".apk", apk.getName());
        // Fewer bytes than the server serves shows the exit stopped the download partway.
        assertTrue(apk.length() < served.length);
        // No installer may start while the file is incomplete.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        assertEquals("init success", Play.init(game));
        // The installer is given the same file, now complete.
        assertEquals("file://" + apk.getPath(), installer().getData().toString());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        JSONArray requests = new JSONArray(Game.fetch("http://download.sdk.example/super/records"));
        String resumed = requests.getJSONObject(requests.length() - 1).getString("range");
        // An open-ended range such as "bytes=1234-" with a non-zero start shows the fetch resumed
        // from the saved offset rather than restarting at 0.
        assertTrue(resumed, resumed.matches("bytes=[1-9]\\d*-"));

        assertEquals("init success", Play.init(game));
        assertEquals("file://" + apk.getPath(), installer().getData().toString());
        // The third init adds exactly one record to the server's list.
        assertEquals(requests.length() + 1, new JSONArray(Game.fetch("http://download.sdk.example/super/records"))
                .length());
    }

    /**
     * Waits for the next started activity and requires it to be an `ACTION_VIEW` intent, which the
     * test treats as the installer.
     */
    private static Intent installer() {
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }
}
