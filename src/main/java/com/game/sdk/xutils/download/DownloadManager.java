/*
 * Streams a URL into a file on the shared thread pool and updates the caller's notification as the
 * percentage changes. The caller must set nm and notification before addNewDownload, which
 * captures both at call time. A running download keeps the values it captured even if the fields
 * change later. Failures are only logged.
 */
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
import java.io.IOException;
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
		// Keying the notification by target path makes a second download to the same file update
		// the same notification.
		final int id = targetPath.hashCode();
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			public void run() {
				File file = new File(targetPath);
				HttpURLConnection conn = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// The bytes already in the file decide the resume point; an empty or missing
					// file gives 0, so no Range is sent.
					long done = file.length();
					if (done > 0) {
						conn.setRequestProperty("Range", "bytes=" + done + "-");
					}
					// Only a 206 reply means the server honoured the Range; any other reply
					// restarts from zero, and the stream below then overwrites the file instead of
					// appending.
					boolean resumed = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
					if (!resumed) {
						done = 0;
					}
					int length = conn.getContentLength(); // -1 when the server doesn't say (chunked): no percentages then
					// Worked example: 500 bytes on disk and a 206 reply of length 1500 give a
					// total of 2000; after 500 more bytes, done is 1000, which is 50%.
					long total = done + length;
					InputStream in = conn.getInputStream();
					out = new FileOutputStream(file, resumed);
					byte[] buf = new byte[8192];
					int lastPercent = -1;
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						done += n;
						// When the length is unknown, percent stays -1, which equals lastPercent,
						// so the notification is never updated.
						int percent = length < 0 ? lastPercent : (int) (done * 100 / total);
						// Notifying only on a changed percentage keeps it to at most about one
						// update per percent, not one per 8 KB read.
						if (percent != lastPercent) {
							lastPercent = percent;
							progress(manager, shown, id, percent);
						}
					}
					out.close();
					in.close();
				} catch (Exception e) {
					Logger.msg("download " + url + ": " + e);
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
					if (conn != null) {
						conn.disconnect();
					}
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
