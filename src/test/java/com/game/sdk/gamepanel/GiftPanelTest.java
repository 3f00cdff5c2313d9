/*
 * Works two panels against the server. GiftPanel lists a logged-in player's gifts and fetches a
 * code for the first gift in a dialog. The code is copied to the clipboard, then shown on the row
 * and in a second dialog, and the gift's game downloads to external storage. GameDetailPanel loads
 * one game's name, version and icon by id, then downloads its apk until the file's size in KB
 * matches the size text. find() and text() resolve views by id name in the package of the view's
 * context.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.SdkHost;
import com.game.sdk.TTWSDKManager;
import com.game.sdk.domain.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {

    private static View find(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    private static String text(View root, String name) {
        return ((TextView) find(root, name)).getText().toString();
    }

    @Test
    public void aGiftCodeIsFetchedOnceSavedShownAgainAndItsGameDownloads() {
        Application app = SdkHost.fresh("gift-device");
        SdkHost.loggedIn(app, "gifter" + System.nanoTime() % 100000000);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GiftPanel panel = new GiftPanel(game);
        game.setContentView(panel.getView());
        ListView list = (ListView) find(panel.getView(), "lv_gift");
        Await.until(() -> list.getAdapter() != null);
        // A new player must see two gifts, with the first named as asserted.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新手礼包", ((UserInfo2) list.getAdapter().getItem(0)).name);

        // getView builds a fresh row from the adapter, as the list would.
        View row = list.getAdapter().getView(0, null, list);
        find(row, "tv_receive").performClick();
        // The code dialog appears only after the server answers, so the test waits for the latest
        // dialog to be showing.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's other views are reached through the root view of its copy button.
        View codeDialog = dialog.findViewById(game.getResources().getIdentifier("tv_copy_code", "id", game.getPackageName())).getRootView();
        String code = text(codeDialog, "tv_gamegift_code");
        // A code is twelve characters, each a digit or an upper-case letter A to F.
        assertTrue(code.matches("[0-9A-F]{12}"));
        find(codeDialog, "tv_copy_code").performClick();
        assertEquals(code, ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // A second fresh row must show the code, so the code was kept after the first fetch.
        View again = list.getAdapter().getView(0, null, list);
        assertEquals(code, text(again, "tv_gift_code"));
        // The second tap opens a dialog that has a download button and shows the same code.
        find(again, "tv_receive").performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        View savedDialog = shown.findViewById(game.getResources().getIdentifier("tv_download", "id", game.getPackageName())).getRootView();
        assertEquals(code, text(savedDialog, "tv_gamegift_code"));

        find(savedDialog, "tv_download").performClick();
        // The download is named after the gift and saved at the root of external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "新手礼包.apk");
        // Waits until more than 200 KB, that is 204800 bytes, has been written.
        Await.until(() -> apk.length() > 200 * 1024);
    }

    @Test
    public void theGameDetailShowsTheGameAndDownloadsItsApk() {
        Application app = SdkHost.fresh("detail-device");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is set up with getInstance, with no login, before the panel is built.
        TTWSDKManager.getInstance(app);
        GameDetailPanel panel = new GameDetailPanel(game, "1002");
        View view = panel.getView();
        Await.until(() -> !text(view, "tv_game_name").isEmpty());
        assertEquals("龙之谷", text(view, "tv_game_name"));
        assertEquals("版本：1.0.2", text(view, "tv_versions"));
        Await.until(() -> ((android.widget.ImageView) find(view, "iv_game_icon")).getDrawable() != null);
        File apk = new File(Environment.getExternalStorageDirectory(), "龙之谷.apk");
        find(view, "tv_download").performClick();
        // The wait compares the file's whole kilobytes, length / 1024, with the size text minus
        // its label; for example 307199 bytes gives 299KB.
        String size = text(view, "tv_size");
        Await.until(() -> (apk.length() / 1024 + "KB").equals(size.replace("大小：", "")));
    }
}
