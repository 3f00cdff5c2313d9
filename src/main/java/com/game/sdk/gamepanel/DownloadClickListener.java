/*
 * Starts a background APK download from the gift-code dialog's download button. A click checks the
 * gift panel's downloadUrl, starts DownloadService, fills the service's DownloadManager with a
 * notification built on a custom RemoteViews layout, and queues the file under the external
 * storage root, named after the app. Before queuing, the target path must resolve inside that
 * root. The dialog closes when that check fails, when the download is queued and when queuing
 * throws a DbException.
 */
package com.game.sdk.gamepanel;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.game.sdk.util.MResource;
import com.game.sdk.xutils.download.DownloadService;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.IOException;

class DownloadClickListener implements View.OnClickListener {
    final GiftPanel owner;
    final String appName;
    final Dialog dialog;

    DownloadClickListener(GiftPanel panel, String appName, Dialog dialog) {
        owner = panel;
        this.appName = appName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL only shows a busy toast and leaves the dialog open. This includes
        // the empty string GiftCodeTask stores when the reply lacks field "a".
        if (TextUtils.isEmpty(owner.downloadUrl)) {
            Toast.makeText(GiftPanel.activity, "服务器繁忙！请稍后再试！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(GiftPanel.activity, DownloadService.class);
            GiftPanel.activity.startService(intent);
            // This manager replaces the one GiftPanel.bindViews stored, and each click overwrites
            // its notification and gamename.
            owner.downloadManager = DownloadService.getDownloadManager(GiftPanel.activity);
            owner.downloadManager.nm = (NotificationManager) GiftPanel.activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            owner.downloadManager.notification = new Notification();
            // The custom view starts with a downloading label, 0% text and a determinate progress
            // bar at 0 of 100.
            RemoteViews views = new RemoteViews(GiftPanel.activity.getPackageName(),
                    MResource.getIdByName(GiftPanel.activity, "layout", "ttw_notification"));
            views.setTextViewText(MResource.getIdByName(GiftPanel.activity, "id", "down_tv"), "正在下载中");
            views.setTextViewText(MResource.getIdByName(GiftPanel.activity, "id", "tv_percent"), "0%");
            views.setProgressBar(MResource.getIdByName(GiftPanel.activity, "id", "pb"), 100, 0, false);
            owner.downloadManager.notification.contentView = views;
            owner.downloadManager.gamename = appName;
            owner.downloadManager.notification.tickerText = appName + "正在下载";
            owner.downloadManager.notification.icon = MResource.getIdByName(GiftPanel.activity,
                    "drawable", "ttw_mygame_icon_uninstall");
            // FLAG_ONGOING_EVENT keeps the user from clearing the notification.
            owner.downloadManager.notification.flags = Notification.FLAG_ONGOING_EVENT;
            Intent clickIntent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(GiftPanel.activity, 0, clickIntent, 0);
            owner.downloadManager.notification.contentIntent = contentIntent;
            // The root is stored in the static GiftPanel.storagePath, so other code reads the
            // value set by the last click here.
            GiftPanel.storagePath = Environment.getExternalStorageDirectory().getPath();
            // Example: root /storage/emulated/0 and appName Demo give
            // /storage/emulated/0/Demo.apk.
            final String targetPath = GiftPanel.storagePath + "/" + appName + ".apk";
            if (!isInsideFolder(GiftPanel.storagePath, targetPath)) {
                Toast.makeText(GiftPanel.activity, "下载失败！", Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                return;
            }
            try {
                // The download URL and appName come from the panel and the dialog; the remaining
                // flags and arguments are passed through to DownloadManager.addNewDownload.
                owner.downloadManager.addNewDownload(owner.downloadUrl,
                        appName,
                        targetPath,
                        true,
                        true,
                        "http://www.gameportal.example/upfiles/image/1403855620.png",
                        appName + ".apk",
                        null);
                // This toast reports that the download was queued, not that it finished.
                Toast.makeText(GiftPanel.activity, "应用已在后台下载", Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                Toast.makeText(GiftPanel.activity, "下载失败！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Canonicalizes both paths, which resolves .. segments and symbolic links, then requires the
     * target to start with the base plus a separator. With base /sdcard, /sdcard/Demo.apk is
     * accepted, while /sdcard2/Demo.apk, /sdcard itself and /sdcard/../Demo.apk are rejected. An
     * IOException also yields false.
     */
    private static boolean isInsideFolder(String base, String target) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(target).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
