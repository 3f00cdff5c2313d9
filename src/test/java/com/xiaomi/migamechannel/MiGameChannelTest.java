/*
 * Robolectric test that the MiGameChannel calls reach the stats server, which records each report.
 * The server is started once for the class. reports() fetches the full list as a JSON array. The
 * test counts only the entries past the length it saw at the start, so reports left by earlier
 * tests do not affect it.
 */
package com.xiaomi.migamechannel;

import host.Await;
import host.Game;
import standin.StandInServer;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiGameChannelTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void eachReportReachesTheStatsServerDecoded() throws Exception {
        int before = reports().length();
        // Initialize must succeed first; the other calls depend on it, as RequestSenderTest shows.
        assertTrue(MiGameChannel.Initialize(RuntimeEnvironment.getApplication(), "1000", "cn_xg"));
        assertTrue(MiGameChannel.Login("p1", "3"));
        assertTrue(MiGameChannel.UserLevelUpgrade("p1", "4"));
        assertTrue(MiGameChannel.BeforeRecharge("p1", "4", "6"));
        assertTrue(MiGameChannel.AfterRecharge("p1", "4", "6"));
        assertTrue(MiGameChannel.setForegroundTime());
        assertTrue(MiGameChannel.UploadDuration());
        // A second UploadDuration straight after the first returns false; seven calls return true,
        // yet six reports are expected, so one successful call sends nothing.
        assertFalse(MiGameChannel.UploadDuration());

        Await.until(() -> reports().length() == before + 6);
        JSONArray reports = reports();
        List<String> sent = new ArrayList<>();
        for (int i = before; i < reports.length(); i++) {
            // Each new report must hold exactly one member, and its string value is what gets
            // collected.
            assertEquals(1, reports.getJSONObject(i).length());
            sent.add(reports.getJSONObject(i).getString(""));
        }
        // The first five values are compared exactly; the sixth must be all digits.
        assertEquals(Arrays.asList("ini", "3", "4", "before", ""), sent.subList(0, 5));
        assertTrue(sent.get(5).matches("\\d+"));
    }

    /**
     * Wraps any fetch or parse failure in AssertionError, so the lambdas passed to Await.until
     * need no checked-exception handling.
     */
    private static JSONArray reports() {
        try {
            return new JSONArray(Game.fetch("http://stats.migamechannel.example/reports"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
