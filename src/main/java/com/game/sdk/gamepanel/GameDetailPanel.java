/*
 * Shows one game's details and lets the user download its APK. The constructor inflates the layout
 * and binds the views, and binding immediately starts GameDetailTask, which fetches gameDetail in
 * the background while a progress dialog shows. When the task finishes it fills the name, size,
 * version, introduction and icon views. The download button reads that fetched gameDetail,
 * configures the shared DownloadManager's notification and queues the file under external storage.
 * The activity is kept in a static field that GameDetailTask also reads.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.domain.GameDetail;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.xutils.download.DownloadManager;
import com.game.sdk.xutils.download.DownloadService;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.IOException;

public class GameDetailPanel extends BaseLoginView {
    /**
     * Static, so each new panel overwrites it; all instances and GameDetailTask use the activity
     * of the last panel constructed.
     */
    static Activity activity;
    private TextView downloadView;
    private ImageView backView;
    ImageView iconView;
    /**
     * Package-visible so GameDetailTask, DetailHandler and DetailImageCallback can update them
     * after loading.
     */
    TextView nameView, sizeView, versionView, introduceView;
    private TextView navView;
    /**
     * Null until GameDetailTask stores its fetch result; onClick treats null as not yet loaded.
     */
    GameDetail gameDetail;
    private DownloadManager downloadManager;
    /**
     * Created in the field initializer, so it binds to the looper of the thread that constructs
     * the panel.
     */
    private Handler handler = new DetailHandler(this);
    String gameId;
    /**
     * Flipped by DetailHandler on message 11.
     */
    boolean expanded = false;
    /**
     * DetailHandler applies this height to the introduction view on message 10.
     */
    int introHeight;// 缩进简介的高度

    public GameDetailPanel(Activity activity, String gameId) {
        GameDetailPanel.activity = activity;
        activity.getIntent();
        this.gameId = gameId;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(MResource.getIdByName(activity, "layout", "ttw_game_detail"), null);
        // bindViews ends by starting the load, so rootView must be inflated before this call.
        bindViews(this.gameId);
    }

    /**
     * Looks up each child view by resource name through MResource and registers this panel as the
     * download button's listener, then starts loading the detail.
     */
    private void bindViews(String gameId) {
        iconView = (ImageView) rootView.findViewById(MResource.getIdByName(activity, "id", "iv_game_icon"));
        nameView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_game_name"));
        sizeView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_size"));
        versionView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_versions"));
        navView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_game_detial_nav"));
        introduceView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_game_introduce"));
        backView = (ImageView) rootView.findViewById(MResource.getIdByName(activity, "id", "iv_back"));
        downloadView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_download"));
        // The click reaches onClick below, which tells buttons apart by view id.
        downloadView.setOnClickListener(this);
        loadDetail();
    }

    /**
     * Shows the progress dialog only when DialogUtil reports none is showing; GameDetailTask
     * dismisses it when it finishes. Every call starts a new task that overwrites gameDetail and
     * refreshes the views.
     */
    public void loadDetail() {
        if (!DialogUtil.isShowing()) {
            DialogUtil.showDialog(activity, "正在努力获取游戏信息...");
        }
        new GameDetailTask(this).execute();
    }

    /**
     * The caller supplies the back behaviour; the panel sets none on backView itself.
     */
    public void setBackListener(View.OnClickListener backListeners) {
        backView.setOnClickListener(backListeners);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the download button is handled; clicks on other views do nothing.
        if (v.getId() == downloadView.getId()) {
            // A detail that has not loaded, or has no download URL, gets a busy toast instead of a
            // download.
            if (gameDetail == null || TextUtils.isEmpty(gameDetail.downloadUrl)) {
                Toast.makeText(activity, "服务器繁忙！请稍后再试！", Toast.LENGTH_SHORT).show();
            } else {
                // The setup matches DownloadClickListener, except that the notification's content
                // intent opens LoginActivity. The game's own name and iconUrl are also passed to
                // the download.
                Intent intent = new Intent(activity, DownloadService.class);
                activity.startService(intent);
                downloadManager = DownloadService.getDownloadManager(activity);
                downloadManager.nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                downloadManager.notification = new Notification();
                RemoteViews views = new RemoteViews(activity.getPackageName(), MResource.getIdByName(activity, "layout", "ttw_notification"));
                views.setTextViewText(MResource.getIdByName(activity, "id", "down_tv"), "正在下载中");
                views.setTextViewText(MResource.getIdByName(activity, "id", "tv_percent"), "0%");
                views.setProgressBar(MResource.getIdByName(activity, "id", "pb"), 100, 0, false);
                downloadManager.notification.contentView = views;
                downloadManager.gamename = gameDetail.name;
                downloadManager.notification.tickerText = gameDetail.name + "正在下载";
                downloadManager.notification.icon = MResource.getIdByName(activity, "drawable", "ttw_mygame_icon_uninstall");
                downloadManager.notification.flags = Notification.FLAG_ONGOING_EVENT;
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, loginIntent, 0);
                downloadManager.notification.contentIntent = contentIntent;
                // Example: root /storage/emulated/0 and game name Demo give
                // /storage/emulated/0/Demo.apk.
                final String storagePath = Environment.getExternalStorageDirectory().getPath();
                final String targetPath = storagePath + "/" + gameDetail.name + ".apk";
                // A name that resolves outside the storage root, such as one containing ../, stops
                // here with a failure toast before anything is queued.
                if (!isInsideFolder(storagePath, targetPath)) {
                    Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // No success toast is shown on this path; only a DbException is reported to
                    // the user.
                    downloadManager.addNewDownload(gameDetail.downloadUrl, gameDetail.name, targetPath, true,
                            true, gameDetail.iconUrl, gameDetail.name + ".apk", null);
                } catch (DbException e) {
                    Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same containment rule as DownloadClickListener: the canonical target must start
     * with the canonical base plus a separator. With base /sdcard, /sdcard2/x.apk and /sdcard
     * itself are rejected, and an IOException also gives false.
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
