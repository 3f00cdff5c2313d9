/*
 * Drives the super SDK through its own screens inside a Robolectric activity, with each
 * asynchronous step finished by Await.until running the main looper until a callback or file shows
 * up. The server is started, then init and login run, before any bind. The heard field is shared
 * between the listener returned by listener() and bind(). Each bind clears heard, fills the phone
 * fields, sends for a code, reads the code back from the server and types it in, then waits until
 * the listener writes heard. Activation and config requests each hand their result back through a
 * one-element array that the test polls.
 */
package examples;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import cn.mibetia.supersdk.Play;
import cn.mibetia.supersdk.activity.BindRoleActivity;
import cn.mibetia.supersdk.activity.BindRoleDialogActivity;
import cn.mibetia.supersdk.config.SdkManager;
import cn.mibetia.supersdk.open.BindRoleInfo;
import cn.mibetia.supersdk.open.SuperBindRoleListener;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.Response;
import cn.mibetia.supersdk.ui.BindRoleView;
import cn.mibetia.supersdk.ui.TipDialogView;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.Await;
import host.Game;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The super SDK's example: a game activity inits the SDK and logs in, binds its role to a phone (after one refused
 * number), moves the binding to a second phone, asks for the activation code and the config content; then a newer
 * release is published, and the update is downloaded, stopped by the game's exit, resumed on the next init and handed
 * to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperSdkExample {
    /**
     * Latest bind result as text, such as "first bind: bindSuccess"; null means the current bind
     * has not been answered yet.
     */
    private String heard;

    @Test
    public void run() throws Exception {
        // Started before the activity and every SDK call, so the later fetches and posts to its
        // addresses are answered.
        StandInServer.start();
        // setup() takes the activity through create, start and resume, so the SDK gets a live
        // Activity as its context.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("[game] " + Play.init(game));
        System.out.println("[game] " + Play.login(game));

        BindRoleInfo role = new BindRoleInfo("s1", "Hero", "30", "guild=7");
        // With false the test then fills the first-bind layout; with true at the rebind it fills
        // the modify layout, which also takes the old phone.
        SuperPlatform.getInstance().bindRole(game, role, false, listener("first bind"));
        BindRoleView view = Play.content(Play.started(BindRoleActivity.class));
        BindRoleView.BindLayout first = view.getBindRoleOfFirstBindLayout();
        // A five-digit number is sent first and its toast printed, then the same layout is reused
        // by bind with a full number.
        first.getInputPhoneNoLayout().getEt().setText("12345");
        Play.click(first.getInputPhoneNoLayout().getBtn());
        System.out.println("[screen] phone 12345: " + ShadowToast.getTextOfLatestToast());
        // No old phone on the first binding, so bind leaves the old-phone field untouched.
        bind(first, null, "13800000001");

        SuperPlatform.getInstance().bindRole(game, role, true, listener("rebind"));
        view = Play.content(Play.started(BindRoleActivity.class));
        // The old phone must be the one bound just above for the move to the second number.
        bind(view.getBindRoleOfModifyBindLayout(), "13800000001", "13900000002");

        // One-element array because the anonymous Callback can only capture effectively final
        // locals; it stays null until either callback writes it.
        final String[] activation = new String[1];
        SdkManager.getInstance().requestActivation(game, new Callback() {
            public void onSuccess(Response r) {
                // Reads the value the SDK persisted under "SuperSdkActivation" instead of the
                // Response, so the output shows what was stored.
                activation[0] = "stored " + PrefsStore.getInstance(game).getString("SuperSdkActivation");
            }

            public void onFail(int code, String msg) {
                activation[0] = "failed " + code + " " + msg;
            }
        });
        // Polling alone would not do: Await idles the main looper so a callback posted there can
        // run.
        Await.until(() -> activation[0] != null);
        System.out.println("[sdk] activation code " + activation[0]);
        final String[] config = new String[1];
        SdkManager.getInstance().requestConfigContent(game, new Callback() {
            public void onSuccess(Response r) {
                config[0] = "\"" + EncryptConfig.configContent + "\"";
            }

            public void onFail(int code, String msg) {
                config[0] = "failed " + code + " " + msg;
            }
        });
        Await.until(() -> config[0] != null);
        System.out.println("[sdk] config content " + config[0]);

        // Set before the next init, which downloads into EncryptConfig.DOWNLOAD_DIR below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Publishes versioncode 2 for appid 1001, so the following init finds a newer release.
        System.out.println("[server] release: " + Play.post("http://interface.supersdk.vendor.example/super/release",
                "appid=1001&versioncode=2"));
        System.out.println("[game] " + Play.init(game));
        System.out.println("[screen] " + ShadowToast.getTextOfLatestToast());
        File dir = new File(EncryptConfig.DOWNLOAD_DIR);
        // Waits until the directory exists with exactly one file holding at least one byte, so the
        // exit below lands while the download is in progress.
        Await.until(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        SuperPlatform.getInstance().exit(game);
        // Measured after the exit, so the printed length is what the stopped download left.
        File apk = dir.listFiles()[0];
        System.out.println("[game] exits during the update: " + apk.getName() + " has " + apk.length() + " bytes");
        System.out.println("[game] " + Play.init(game));
        // The installer start is asynchronous; peek only checks for it without consuming it.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Consumes the started intent, whose action and data show what was handed to the
        // installer.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("[sdk] installer started: " + install.getAction() + " " + install.getData() + ", "
                + apk.length() + " bytes");
        System.out.println("[server] APK requests: " + Game.fetch("http://download.sdk.example/super/records"));
        SuperPlatform.getInstance().exit(game);
    }

    /** The player's part: the phone number (and the old one), the code from the phone's inbox, the tips confirmed. */
    private void bind(BindRoleView.BindLayout layout, String oldPhone, String phone) {
        // Cleared so the wait below sees this binding's answer, not the previous bind's.
        heard = null;
        if (oldPhone != null) {
            layout.getInputOldPhoneNoLayout().getEt().setText(oldPhone);
        }
        layout.getInputPhoneNoLayout().getEt().setText(phone);
        // The phone button sends the number; the tip dialog it opens must be confirmed before the
        // code step.
        Play.click(layout.getInputPhoneNoLayout().getBtn());
        tip();
        // The code is read back from the server's sms endpoint for this phone, as the player would
        // read it from the inbox.
        String code = Game.fetch("http://interface.supersdk.vendor.example/super/sms?phone=" + phone);
        System.out.println("[phone " + phone + "] code " + code);
        layout.getInputCodeLayout().getEt().setText(code);
        Play.click(layout.getInputCodeLayout().getBtn());
        tip();
        // The listener answers asynchronously, so heard is polled while the looper runs.
        Await.until(() -> heard != null);
        System.out.println("[game] " + heard);
    }

    /** Prints the tip the bind screen opens and confirms it. */
    private static void tip() {
        // The tip is its own activity whose content is a TipDialogView; its first child is the
        // TextView holding the text.
        TipDialogView view = Play.content(Play.started(BindRoleDialogActivity.class));
        System.out.println("[screen] " + ((TextView) view.getChildAt(0)).getText());
        Play.click(view.getBtn());
    }

    /**
     * Each bind gets its own label, so the printed result tells the first bind from the rebind.
     */
    private SuperBindRoleListener listener(final String what) {
        return new SuperBindRoleListener() {
            public void roleHasBinded() {
                heard = what + ": roleHasBinded";
            }

            public void bindSuccess() {
                heard = what + ": bindSuccess";
            }

            public void bindCancel() {
                heard = what + ": bindCancel";
            }
        };
    }
}
