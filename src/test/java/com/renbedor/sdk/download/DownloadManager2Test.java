/*
 * Robolectric tests drive DownloadManager2 and DownloadTask from a bare host Activity. Results are
 * read from three places: the callback codes gathered in codes, the next activity the application
 * started, and the server reports checked through AdsFixture. Only the first test calls
 * AdsFixture.init and so has a cached ad; the others use the hand-built item from ad(). The paths
 * covered are a wifi download with install and launch, the confirm page off wifi, an app that is
 * already installed (with and without a launcher), a resumed partial file and a task stopped
 * before it runs.
 */
package com.renbedor.sdk.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.renbedor.sdk.AdsFixture;
import com.renbedor.sdk.activity.DetailActivity;
import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.open.AdvertiseCode;
import com.renbedor.sdk.open.AdvertiseItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Await;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    /**
     * The host activity passed as Context to every SDK call; setUp builds a new one before each
     * test.
     */
    private Activity game;
    /**
     * Codes handed to the download callback, in arrival order; the assertions compare the whole
     * list, so any extra callback fails a test.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        AdsFixture.fresh();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void onWifiATakenAdDownloadsOffersTheInstallerAndReportsTheInstallAndLaunch() throws Exception {
        AdsFixture.init(game);
        // Takes the item at index 1 of the cached list, so init must have cached at least two ads
        // or get(1) throws.
        AdvertiseItem ad = AdvertiseManager.getCachedAdvertise(game).getItems().get(1);
        // Wifi is made the active network before download is called; without it the confirm page
        // comes first, as the next test shows.
        wifi();

        DownloadManager2.getInstance(game).download(ad, null, true, (code, msg) -> codes.add(code));
        // The next started activity is the installer, and its data URI is the path of the
        // downloaded file read below.
        Intent install = AdsFixture.nextActivity(game);

        // By the time the installer is offered, ADVERTISE_CREATE_REQUEST is the only code
        // reported.
        assertEquals(List.of(AdvertiseCode.ADVERTISE_CREATE_REQUEST), codes);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file on disk must equal, byte for byte, what apk() fetches straight from the item's
        // download URL.
        assertArrayEquals(apk(ad), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // Once the package is marked installed, the next started activity must belong to that
        // package, and the reports must list download, install and activate for this ad's id, in
        // that order.
        AdsFixture.installed(game.getApplication(), ad.getAppPackageName());
        assertEquals(ad.getAppPackageName(), AdsFixture.nextActivity(game).getComponent().getPackageName());
        AdsFixture.reports(game, ad.getId() + ":download", ad.getId() + ":install", ad.getId() + ":activate");
    }

    @Test
    public void offWifiTheConfirmPageComesFirstAndItsCancelDownloadsNothing() {
        // No network is set up here, so the download is not started; the started activity is the
        // confirm page instead.
        DownloadManager2.getInstance(game).download(ad(), null, true, (code, msg) -> codes.add(code));
        Intent intent = AdsFixture.nextActivity(game);
        // The confirm intent has to be built into a DetailActivity by Robolectric to get a view
        // tree; it is not created on its own.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        ViewGroup content = detail.findViewById(android.R.id.content);
        // The card is the first child of the content frame's first child; its third child (index
        // 2) holds the buttons, and pressing that group's first child is what the assertions below
        // treat as cancel.
        ViewGroup card = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ((ViewGroup) card.getChildAt(2)).getChildAt(0).performClick();

        // Cancel reports ADVERTISE_CANCLE alone, and no installer or other activity is started
        // afterwards.
        assertEquals(List.of(AdvertiseCode.ADVERTISE_CANCLE), codes);
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anInstalledAppIsOpenedInsteadOfDownloaded() {
        AdvertiseItem ad = ad();
        // The package is marked installed before download is called, so nothing is fetched.
        AdsFixture.installed(game.getApplication(), ad.getAppPackageName());

        DownloadManager2.getInstance(game).download(ad, null, true, (code, msg) -> codes.add(code));

        assertEquals(List.of(AdvertiseCode.ADVERTISE_APP_EXIST), codes);
        assertEquals(ad.getAppPackageName(), AdsFixture.nextActivity(game).getComponent().getPackageName());
    }

    @Test
    public void anInstalledAppWithNoLauncherIsNeitherOpenedNorDownloaded() {
        AdvertiseItem ad = ad();
        // A PackageInfo with only the package name registers the package with no activities, so
        // there is nothing to launch.
        PackageInfo info = new PackageInfo();
        info.packageName = ad.getAppPackageName();
        shadowOf(game.getPackageManager()).installPackage(info);

        DownloadManager2.getInstance(game).download(ad, null, true, (code, msg) -> codes.add(code));

        // The code is still ADVERTISE_APP_EXIST, but no activity is started.
        assertEquals(List.of(AdvertiseCode.ADVERTISE_APP_EXIST), codes);
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPartDownloadedApkIsResumedFromWhereItStopped() throws Exception {
        AdvertiseItem ad = ad();
        byte[] whole = apk(ad);
        File target = new File(game.getCacheDir(), "part.apk");
        // The target starts with the first third of the file (integer division: for a 900-byte apk
        // that is 300 bytes), so the download must append the remaining 600 bytes rather than
        // start over.
        Files.write(target.toPath(), Arrays.copyOf(whole, whole.length / 3));

        // The caller passes the target path, false and no callback, so this path must run without
        // a listener.
        DownloadManager2.getInstance(game).download(ad, target.getPath(), false, null);
        // Waiting for the next started activity is how the test knows the download has ended
        // before it compares the bytes.
        AdsFixture.nextActivity(game);

        assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aCancelledDownloadEndsStoppedNotComplete() {
        // A copy-on-write list because the listener may add events from the task's thread while
        // the test thread polls the size.
        List<DownloadState> states = new CopyOnWriteArrayList<>();
        DownloadTask task = new DownloadTask(event -> states.add(event.getState()));
        // stop() is called before execute, so the task is cancelled from the outset.
        task.stop();

        String target = new File(game.getCacheDir(), "cancelled.apk").getPath();
        task.execute(new DownloadRequest[]{new DownloadRequest(ad(), target)});
        // Waits for exactly two events; the expected pair is START then STOP, with no completion
        // state.
        Await.until(() -> states.size() == 2);

        assertEquals(List.of(DownloadState.START, DownloadState.STOP), states);
    }

    /**
     * Builds an item by hand with the fields the download paths read (id, name, package, logo and
     * download URL), so these tests need no ad cache.
     */
    private static AdvertiseItem ad() {
        AdvertiseItem ad = new AdvertiseItem();
        ad.setId(102);
        ad.setAppName("Road Racer");
        ad.setAppPackageName("com.example.ads.racer");
        ad.setAppLogoUrl("http://sdk.ads-platform.example/img/102-logo.png");
        ad.setDownloadUrl("http://sdk.ads-platform.example/apk/102.apk");
        return ad;
    }

    /**
     * Reads the whole file straight from the item's download URL; these are the bytes the
     * downloaded file must match.
     */
    private static byte[] apk(AdvertiseItem ad) throws Exception {
        try (InputStream in = new URL(ad.getDownloadUrl()).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Makes the ConnectivityManager shadow report a connected wifi network as the active one.
     */
    private void wifi() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
