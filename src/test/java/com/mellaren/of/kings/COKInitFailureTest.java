/*
 * Gives the package an appId meta-data value the server rejects before COK starts. It then checks
 * that init reports successFlag NO, shows the 初始化失败 dialog, and that pressing its positive button
 * runs init again, which fails again.
 */
package com.mellaren.of.kings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class COKInitFailureTest {

    /** An app the super SDK's server does not know: init fails, the game asks, and 确认 tries again. */
    @Test
    public void refusedInitShowsTheDialogWhoseConfirmRetries() {
        StandInServer.start();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The meta-data is changed before the activity is built, so the first init already reads
        // the rejected appId.
        shadowOf(pm).getInternalMutablePackageInfo("com.dalvaria.cok.xg").applicationInfo.metaData
                .putString("appId", "9999");
        Robolectric.buildActivity(COK.class).setup();
        assertTrue(Game.awaitResult("SyverioInitResult").contains("\"successFlag\":\"NO\""));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("初始化失败", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 2 follows the first result from the start: it is the result of the retry that the
        // button ran.
        assertTrue(Game.awaitResult("SyverioInitResult", 2).contains("\"successFlag\":\"NO\""));
    }
}
