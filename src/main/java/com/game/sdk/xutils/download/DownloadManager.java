package com.game.sdk.xutils.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;
import com.game.sdk.util.ThreadPoolManager;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file in the background, going on from the part already on disk (Range), and shows its progress in
 * the caller's notification (tv_percent, pb of its RemoteViews).
 */
public class DownloadManager {
	public NotificationManager nm;
	public Notification notification;
	public String gamename;
	private final Context context;

	DownloadManager(Context context) {
		this.context = context;
	}

	public void addNewDownload(final String url, String name, final String targetPath, boolean autoResume,
			boolean autoRename, String iconUrl, String fileName, Object callback) throws DbException {
		final NotificationManager manager = nm;
		final Notification shown = notification;
		final int id = targetPath.hashCode();
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			public void run() {
				File file = new File(targetPath);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					long done = file.length();
					if (done > 0) {
						conn.setRequestProperty("Range", "bytes=" + done + "-");
					}
					boolean resumed = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
					if (!resumed) {
						done = 0;
					}
					long total = done + conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, resumed);
					byte[] buf = new byte[8192];
					int lastPercent = -1;
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						done += n;
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							progress(manager, shown, id, percent);
						}
					}
					out.close();
					in.close();
				} catch (Exception e) {
					Logger.msg("download " + url + ": " + e);
				}
			}
		});
	}

	private void progress(NotificationManager manager, Notification shown, int id, int percent) {
		shown.contentView.setTextViewText(MResource.getIdByName(context, "id", "tv_percent"), percent + "%");
		shown.contentView.setProgressBar(MResource.getIdByName(context, "id", "pb"), 100, percent, false);
		manager.notify(id, shown);
	}
}
