/*
 * Prints every step with a prefix naming who acts: game, sdk, player, host or server. State is
 * carried from step to step. The push start intent caught after init later builds TSService. The
 * PrefsStore read after init is reused to move last_push_time back. Each screen (popup, confirm
 * page, installer, pushed confirm page) is taken with AdsFixture.nextActivity and built with
 * Robolectric where its views are needed, because started activities are not created on their own.
 */
package examples;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbedor.sdk.AdsFixture;
import com.renbedor.sdk.activity.DetailActivity;
import com.renbedor.sdk.activity.TCActivity;
import com.renbedor.sdk.ad.AdPopupView;
import com.renbedor.sdk.ad.AppInfoView;
import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.device.PrefsStore;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.open.CallbackListener;
import com.renbedor.sdk.open.CwAdsSdkApi;
import com.renbedor.sdk.tsgg.TSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;

import host.Await;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK as a game uses it: a popup before init (no ad), init (which also starts the push service), two popup
 * ads (the player closes one and takes the other: confirm page, download, install, launch), then the push service's
 * alarm: a push notification, its tap, and the poll with no push left that stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {

    @Test
    public void run() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A listener that only prints, so the callback codes appear in the output in order.
        CallbackListener listener = (code, msg) -> System.out.println("[game] callback " + code + ": " + msg);

        System.out.println("[game] showPopup before init");
        // Called before init, with nothing cached yet.
        CwAdsSdkApi.showPopup(game, listener);

        System.out.println("[game] init(3001, test mode off)");
        CwAdsSdkApi.init(game, 3001, "cw-ads-sign-3001", "1.0", false);
        // init returns before its requests finish; the cache appearing marks that they have.
        Await.until(() -> AdvertiseManager.getCachedAdvertise(game) != null);
        PrefsStore prefs = PrefsStore.getInstance(game);
        System.out.println("[sdk] initialized: userid " + prefs.getString(PrefsStore.userIdKey) + ", session "
                + prefs.getString(PrefsStore.sessionIdKey) + ", open ad types "
                + prefs.getString(PrefsStore.openAdTypeKey)
                + ", popup ads cached " + AdvertiseManager.getCachedAdvertise(game).getItems().size());
        // Init started the push service; its start intent is kept to build the service later.
        Intent pushStart = shadowOf(app).getNextStartedService();
        System.out.println("[sdk] started " + pushStart.getComponent().getShortClassName() + " "
                + pushStart.getAction());

        TCActivity popup = showPopup(game, listener);
        System.out.println("[player] closes the ad");
        ((AdPopupView) card(popup)).getCloseImage().performClick();

        popup = showPopup(game, listener);
        System.out.println("[player] taps the ad (on a mobile network)");
        ((AdPopupView) card(popup)).getAdImage().performClick();
        Intent confirm = AdsFixture.nextActivity(app);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, confirm).setup().get();
        AppInfoView info = (AppInfoView) card(detail);
        System.out.println("[sdk] confirm page: " + text(info));
        System.out.println("[player] confirms the download");
        ((ViewGroup) info.getChildAt(2)).getChildAt(1).performClick();
        Intent install = AdsFixture.nextActivity(app);
        System.out.println("[sdk] offers the installer: " + install.getAction() + " " + install.getData() + " ("
                + new File(install.getData().getPath()).length() + " bytes)");

        // The taken ad is the one carried by the second popup's intent, not a fixed index.
        AdvertiseItem taken = (AdvertiseItem) popup.getIntent().getSerializableExtra("item");
        System.out.println("[player] installs " + taken.getAppPackageName());
        AdsFixture.installed(app, taken.getAppPackageName());
        Intent opened = AdsFixture.nextActivity(app);
        System.out.println("[sdk] opens the installed app: " + opened.getPackage());

        System.out.println("[host] push service starts");
        ServiceController<TSService> service = Robolectric.buildService(TSService.class, pushStart).create();
        // First start: the looper is idled so posted work runs; as TSServiceTest shows, no push is
        // fetched yet and only an alarm is set.
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("[sdk] first start: " + shadowOf(nm).getAllNotifications().size()
                + " notifications, next poll in an hour");
        // At most two alarm rounds; each either posts a push and handles its tap, or breaks out
        // when the service has stopped.
        for (int i = 0; i < 2; i++) {
            // an hour passes (the push gate reads the wall clock)
            prefs.putLong("last_push_time", System.currentTimeMillis() - Duration.ofMinutes(61).toMillis());
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            Intent alarm = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
            System.out.println("[host] an hour later the alarm fires: " + alarm.getAction());
            service.withIntent(alarm).startCommand(0, 2 + i);
            // Waits for either outcome of the poll: a notification, or the service being stopped.
            Await.until(() -> !shadowOf(nm).getAllNotifications().isEmpty()
                    || shadowOf(app).getNextStoppedService() != null);
            if (shadowOf(nm).getAllNotifications().isEmpty()) {
                System.out.println("[sdk] no push left: service stopped, alarm "
                        + (shadowOf(alarms).peekNextScheduledAlarm() == null ? "cancelled" : "still set"));
                break;
            }
            Notification push = shadowOf(nm).getAllNotifications().get(0);
            System.out.println("[sdk] push notification: " + shadowOf(push).getContentTitle() + " - "
                    + shadowOf(push).getContentText());
            System.out.println("[player] taps the notification");
            // Clearing the notifications lets the next round's wait see only a new one.
            nm.cancelAll();
            // Start id 9 keeps the tap's start apart from the alarm starts 2 and 3.
            service.withIntent(shadowOf(push.contentIntent).getSavedIntent()).startCommand(0, 9);
            AdvertiseItem pushed = (AdvertiseItem) AdsFixture.nextActivity(app).getSerializableExtra("item");
            System.out.println("[sdk] confirm page for " + pushed.getAppName());
        }

        // Prints what AdsFixture.reports returns when given "201:click" as the expected entry.
        System.out.println("[server] reports (advertiseid:event): " + AdsFixture.reports(app, "201:click"));
    }

    /**
     * Asks for a popup, takes the started intent, prints the ad it carries and builds TCActivity
     * from it so its views exist.
     */
    private static TCActivity showPopup(Activity game, CallbackListener listener) {
        System.out.println("[game] showPopup");
        CwAdsSdkApi.showPopup(game, listener);
        Intent intent = AdsFixture.nextActivity(game);
        AdvertiseItem ad = (AdvertiseItem) intent.getSerializableExtra("item");
        System.out.println("[sdk] popup ad " + ad.getId() + ": " + ad.getAppName());
        return Robolectric.buildActivity(TCActivity.class, intent).setup().get();
    }

    /** The SDK's view in its screen's centred layout. */
    private static View card(Activity screen) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a space; other leaf views add
     * nothing, and a group without text views gives an empty result.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
