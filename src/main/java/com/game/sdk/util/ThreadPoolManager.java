package com.game.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background tasks on a small shared pool. */
public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	/**
	 * At most three tasks run at once; any further tasks wait in the queue.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
