/*
 * Robolectric test that RequestSender.send refuses empty input. It also checks that Initialize
 * fails with an empty code and with sBaseUrl set to null. After those failures, every other
 * MiGameChannel call returns false.
 */
package com.xiaomi.migamechannel.http;

import com.xiaomi.migamechannel.MiGameChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

    @Test
    public void nothingIsSentWithoutCodeOrBaseUrlAndAFailedInitializeGatesTheOthers() {
        assertFalse(RequestSender.send(""));
        assertFalse(MiGameChannel.Initialize(RuntimeEnvironment.getApplication(), "", "cn_xg"));
        // sBaseUrl is static and shared with other tests, so the finally block restores STATS_URL
        // even if the assertion fails.
        RequestSender.sBaseUrl = null;
        try {
            assertFalse(MiGameChannel.Initialize(RuntimeEnvironment.getApplication(), "1000", "cn_xg"));
        } finally {
            RequestSender.sBaseUrl = RequestSender.STATS_URL;
        }
        // The || chain stops at the first true, so a pass means each of the six calls returned
        // false.
        assertFalse(MiGameChannel.Login("p1", "3") || MiGameChannel.UserLevelUpgrade("p1", "4")
                || MiGameChannel.BeforeRecharge("p1", "4", "6") || MiGameChannel.AfterRecharge("p1", "4", "6")
                || MiGameChannel.setForegroundTime() || MiGameChannel.UploadDuration());
    }
}
