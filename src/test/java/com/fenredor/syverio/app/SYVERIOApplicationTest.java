package com.fenredor.syverio.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOApplicationTest {

    /** The app runs as the channel's application, which looks for a channel application to pass its lifecycle to. */
    @Test
    public void theAppIsTheChannelsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SYVERIOApplication);
        // This log line shows the lookup ran and found no channel application.
        assertTrue(ShadowLog.getLogsForTag("SYVERIO").stream().anyMatch(l -> l.msg.equals("is not need application.")));
    }
}
