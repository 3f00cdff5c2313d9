/*
 * Checks that data reports made while no data server runs are kept as files in the app's
 * syverio_bi directory, and are sent when the activity pauses and resumes with StandInServer up.
 * sending() scans the JVM's live threads for one named syverio-data, so the test can wait for the
 * first send attempt to end before it counts files.
 */
package com.fenredor.syverio.data;

import com.mellaren.of.kings.COK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import host.Await;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    /**
     * True while any live thread has the name syverio-data; when none is alive, sending has
     * stopped.
     */
    private static boolean sending() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("syverio-data".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no data server the start's reports stay in the cache files; the next resume sends them, passing over an
     * empty cache file (a write that failed), and the sending goes on.
     */
    @Test
    public void reportsCachedWhileTheServerIsDownAreSentOnResume() throws Exception {
        ActivityController<COK> game = Robolectric.buildActivity(COK.class).setup();
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "syverio_bi");
        // Waiting for no sending thread as well as two files keeps the count from being read while
        // a send is still running.
        Await.until(() -> cache.list().length == 2 && !sending());
        // The pause and the second count show that the two files stay and are not sent late.
        Thread.sleep(200);
        assertEquals(2, cache.list().length);
        new File(cache, "cache_empty").createNewFile();

        StandInServer.start();
        // No device_con record exists before this point, so one seen later must have come from the
        // cache.
        assertNull(DataReportsTest.record("device_con"));
        game.pause().resume();
        // Every file must go, the empty one included.
        Await.until(() -> cache.list().length == 0);
        Await.until(() -> DataReportsTest.recorded("device_con", "ad_device_con"));
        // A new event after the cache is drained shows that sending goes on.
        COK.syverio.onEvent("tutorial", "done");
        Await.until(() -> DataReportsTest.recorded("custom_event"));
    }
}
