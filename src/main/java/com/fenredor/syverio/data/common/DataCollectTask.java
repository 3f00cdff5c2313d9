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
	private volatile boolean running = false;

	public DataCollectTask(Context context) {
		cacheDir = CacheFileUtils.getCacheDir(context);
	}

	/** Caches one record and starts a send. */
	public void add(String record) {
		synchronized (this) {
			CacheFileUtils.writeNewCacheFile(cacheDir, record + ",", null);
		}
		send();
	}

	public void send() {
		synchronized (this) {
			if (running) {
				return;
			}
			running = true;
		}
		new Thread(this, "syverio-data").start();
	}

	@Override
	public void run() {
		try {
			File[] files;
			synchronized (this) {
				files = cacheDir.listFiles();
			}
			if (files != null) {
				for (File file : files) {
					if (CacheFileUtils.sendFile(file, CONN_TIMEOUT, RETRY_TIMEOUT)) {
						file.delete();
					}
				}
			}
		} catch (InterruptedException e) {
			XGDataUtils.logE("data send interrupted", e);
		} finally {
			running = false;
		}
	}
}
