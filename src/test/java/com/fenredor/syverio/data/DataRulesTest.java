/*
 * Holds two checks of the data agent. A native dump file left in the app's files directory becomes
 * a crasherror record on the data server and is then deleted. XGDataUtils.getTimestamp writes a
 * date down to the millisecond.
 */
package com.fenredor.syverio.data;

import com.fenredor.syverio.data.common.XGDataUtils;
import com.mellaren.of.kings.COK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import host.Await;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /** A saved native dump becomes a crasherror record and is then removed. */
    @Test
    public void collectedDumpsAreSentAsCrashRecords() throws Exception {
        StandInServer.start();
        COK cok = Robolectric.buildActivity(COK.class).setup().get();
        File dump = new File(cok.getFilesDir(), "dump_1");
        try (FileWriter out = new FileWriter(dump)) {
            out.write("SIGSEGV in libgame.so");
        }
        // Asks the agent to collect errors now; the dump written above is what it should find.
        SYVERIODataAgentUtils.getDataAgent().collectErrorsNeed();
        Await.until(() -> DataReportsTest.recorded("crasherror"));
        assertEquals("SIGSEGV in libgame.so", DataReportsTest.record("crasherror").getString("crash"));
        // The dump file must be deleted once its record has reached the server.
        assertFalse(dump.exists());
    }

    @Test
    public void timestampsEndInMilliseconds() {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 9, 10, 20, 30);
        // Calendar.set with six fields leaves the millisecond from getInstance untouched, so it is
        // set here to make the ".456" ending fixed.
        time.set(Calendar.MILLISECOND, 456);
        assertEquals("2024-03-09 10:20:30.456", XGDataUtils.getTimestamp(time.getTime()));
    }
}
