package org.talvolin.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenredor.powerking.shareclient.service.SyverioShareAndroidService;
import com.fenredor.syverio.push.SYVERIOPushAgentImpl;
import com.fenredor.syverio.unity3d.XGUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import host.Await;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOUnity3dImplTest {

    /** Unity's launcher inits the SDK; the script's message object then gets its login result. */
    @Test
    public void launcherInitsAndTheScriptGetsItsResults() {
        XGUnityActivity unity = start().get();
        // Later callbacks go to this object; awaitMessage checks it in each message's
        // "SdkManager.SyverioCallback(" prefix.
        SYVERIOUnity3dImpl.getInstance().setMessageObjName("SdkManager");
        SYVERIOUnity3dImpl.getInstance().login("");
        Player.tap(Player.nextScreen(unity), "ewan_supersdk_activity_login_left_btn");
        String login = awaitMessage("SdkManager", "SyverioLoginResult");
        assertTrue(login, login.contains("\"successFlag\":\"YES\"") && login.contains("Ewan10000"));
    }

    /** Exit asks the player; confirming reports the exit to the script. */
    @Test
    public void exitAsksThePlayerThenReportsIt() {
        start();
        SYVERIOUnity3dImpl.getInstance().setMessageObjName("ExitMenu");
        SYVERIOUnity3dImpl.getInstance().onExitGame("");
        // The exit dialog is awaited rather than read at once, and only a non-null latest dialog
        // ends the wait.
        Await.until(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title must match this exact text for the dialog to count as the exit prompt.
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // The positive button is the confirmation; only after it is the exit result expected at
        // "ExitMenu".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitMessage("ExitMenu", "SyverioExitResult").contains("\"successFlag\":\"YES\""));
    }

    /** The launcher's lifecycle reaches the channel's modules: pause, resume, destroy. */
    @Test
    public void launcherLifecycleReachesTheModules() {
        ActivityController<XGUnityActivity> unity = start();
        // Clearing both lists here drops the calls made while the launcher started, so only the
        // lifecycle steps below are checked.
        SyverioShareAndroidService.CALLS.clear();
        SYVERIOPushAgentImpl.CALLS.clear();
        // This order takes the already resumed activity through pause and back to resume, then
        // pauses it again before stop and destroy. Each step invokes the launcher's matching
        // callback.
        unity.pause().resume().pause().stop().destroy();
        // The push module's onDestroy is awaited first. containsAll then ignores order and
        // repeats, since onPause is recorded twice.
        Await.until(() -> SYVERIOPushAgentImpl.CALLS.contains("onDestroy"));
        assertTrue(SyverioShareAndroidService.CALLS.toString(), SyverioShareAndroidService.CALLS.containsAll(
                Arrays.asList("onPause", "onResume", "onStop", "onDestroy")));
    }

    /** Unity starts its launcher, which inits the SDK: the result goes to the script's message object. */
    private static ActivityController<XGUnityActivity> start() {
        StandInServer.start();
        UnityPlayer.MESSAGES.clear();
        // setup() takes the launcher through create, start and resume; the controller is returned
        // so a test can drive the rest of its lifecycle.
        ActivityController<XGUnityActivity> unity = Robolectric.buildActivity(XGUnityActivity.class).setup();
        // An empty object name gives an empty prefix, so the init result matches whatever object
        // it was sent to, since none has been named yet.
        String init = awaitMessage("", "SyverioInitResult");
        assertTrue(init, init.contains("\"successFlag\":\"YES\""));
        return unity;
    }

    private static String awaitMessage(String messageObj, String callbackType) {
        // The UnityPlayer stub records a message as "object.method(message)". For example,
        // ("ExitMenu", "SyverioExitResult") needs a message starting "ExitMenu.SyverioCallback("
        // that contains "callbackType":"SyverioExitResult".
        String prefix = messageObj + (messageObj.isEmpty() ? "" : ".SyverioCallback(");
        String type = "\"callbackType\":\"" + callbackType + "\"";
        Await.until(() -> UnityPlayer.MESSAGES.stream().anyMatch(m -> m.startsWith(prefix) && m.contains(type)));
        return UnityPlayer.MESSAGES.stream().filter(m -> m.startsWith(prefix) && m.contains(type)).findFirst().get();
    }
}
