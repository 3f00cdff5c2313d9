/*
 * Robolectric tests of TSService, the service that AdsFixture.init starts. setUp takes that start
 * intent from the application and builds the service with it, and each test issues its own
 * startCommand. Timing depends on the "last_push_time" preference. Moved two hours back, it makes
 * a start due, and the service fetches a push. Left untouched, it makes the first start only
 * schedule an alarm. The tests follow that alarm, the notification and its tap, and a restart from
 * the alarm intent after all stored state is cleared.
 */
package com.renbedor.sdk.tsgg;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renbedor.sdk.AdsFixture;
import com.renbedor.sdk.activity.DetailActivity;
import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.config.Constants;
import com.renbedor.sdk.config.RequestLocker;
import com.renbedor.sdk.device.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import host.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TSServiceTest {
    /**
     * One hour in milliseconds (3,600,000); the L suffix keeps the product a long.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private PrefsStore prefs;
    private ServiceController<TSService> service;

    @Before
    public void setUp() {
        AdsFixture.fresh();
        AdsFixture.init(app);
        prefs = PrefsStore.getInstance(app);
        // Depends on AdsFixture.init having started TSService; create() runs onCreate only.
        service = Robolectric.buildService(TSService.class, shadowOf(app).getNextStartedService()).create();
    }

    @Test
    public void aDuePushIsNotifiedAndItsTapOpensTheConfirmPage() {
        // A last push two hours ago makes this start due.
        prefs.putLong("last_push_time", System.currentTimeMillis() - 2 * HOUR);
        service.startCommand(0, 1);
        // The push arrives asynchronously, so the test polls until a notification is posted.
        Await.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());

        Notification push = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Star Farm", shadowOf(push).getContentTitle());
        // After a push, the stored interval is 60, and last_push_time has been moved to within the
        // last hour.
        assertEquals(60, (int) prefs.getInt("push_notifyinterval"));
        assertTrue(System.currentTimeMillis() - prefs.getLong("last_push_time") < HOUR);
        // The notification's content intent is fed back to the service as start 2, which must open
        // DetailActivity.
        service.withIntent(shadowOf(push.contentIntent).getSavedIntent()).startCommand(0, 2);
        Intent detail = AdsFixture.nextActivity(app);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the page is started from a service context
        // rather than an activity.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theFirstStartWaitsAnIntervalAndNoPushLeftStopsTheService() {
        service.startCommand(0, 1);
        // The main looper is idled so posted work runs before the check that the
        // PROTOCOL_CODE_200003 lock was never taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no push request before an interval", RequestLocker.isLocked(Constants.PROTOCOL_CODE_200003));
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // Each round moves the last push two hours back, fires the pending alarm's intent as start
        // i, and waits until last_push_time changes or the alarm is gone. The loop ends when no
        // alarm is left, and the assertion allows starts 2, 3 and 4 at most.
        for (int i = 2; shadowOf(alarms).peekNextScheduledAlarm() != null; i++) {
            assertTrue("pushes keep coming", i < 5);
            prefs.putLong("last_push_time", System.currentTimeMillis() - 2 * HOUR);
            Intent alarm = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
            service.withIntent(alarm).startCommand(0, i);
            // The value is read after the start, so the wait ends on a later write by the push
            // request or on the alarm's removal.
            long before = prefs.getLong("last_push_time");
            Await.until(() -> prefs.getLong("last_push_time") != before
                    || shadowOf(alarms).peekNextScheduledAlarm() == null);
        }
        // Exactly one push was notified across all rounds, and the last start stopped TSService.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(TSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theAlarmRestartsTheServiceWithTheGamesSettingsEvenWithNothingStored() {
        service.startCommand(0, 1);
        // Keeps the alarm intent from the first start so it can be replayed after the reset.
        Intent alarm = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // later, in a new process with nothing stored (as when no init has got through yet)
        AdsFixture.fresh();
        // commit() writes synchronously, so the "cwads" preferences are empty before the new
        // service is built.
        app.getSharedPreferences("cwads", Context.MODE_PRIVATE).edit().clear().commit();

        // A service built from the alarm intent alone, with nothing stored, must still bring the
        // SDK to INITIALIZED, so everything init needs must reach it through that intent.
        Robolectric.buildService(TSService.class, alarm).create().startCommand(0, 1);
        Await.until(() -> AdvertiseManager.sdkState == AdvertiseManager.SdkState.INITIALIZED);
    }
}
