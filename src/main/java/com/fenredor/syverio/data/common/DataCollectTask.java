package com.fenredor.syverio.data.common;

import android.content.Context;

import java.io.File;

/**
 * Sends the cached record files to the data server, off the UI thread, one batch at a time;
 * a file is deleted once it is sent.
 */
public class DataCollectTask implements Runnable {

	private static final int CONN_TIMEOUT = 10;
	private static final int RETRY_TIMEOUT = 1;

	private final File cacheDir;
	private int written = 0;
	private boolean running = false;
	private boolean pending = false;

	public DataCollectTask(Context context) {
		cacheDir = CacheFileUtils.getCacheDir(context);
	}

	/** Caches one record, in a file of its own, and starts a send. */
	public void add(String record) {
		synchronized (this) {
			CacheFileUtils.writeNewCacheFile(cacheDir, record + ",", String.valueOf(written++));
		}
		send();
	}

	/** Sends the cached files; a send asked for while one runs makes it go round again. */
	public void send() {
		synchronized (this) {
			pending = true;
			if (running) {
				return;
			}
			running = true;
		}
		new Thread(this, "syverio-data").start();
	}

	@Override
	public void run() {
		File[] files;
		while ((files = next()) != null) {
			try {
				for (File file : files) {
					if (CacheFileUtils.sendFile(file, CONN_TIMEOUT, RETRY_TIMEOUT)) {
						file.delete();
					}
				}
			} catch (InterruptedException e) {
				XGDataUtils.logE("data send interrupted", e);
			}
		}
	}

	private synchronized File[] next() {
		File[] files = pending ? cacheDir.listFiles() : null;
		pending = false;
		running = files != null;
		return files;
	}
}
