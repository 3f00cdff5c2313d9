package com.xiaomi.migamechannel.http;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestSender {
	// The stats server; the encoded report goes as the value of "code"
	public static final String STATS_URL = "http://stats.migamechannel.example/report?code=";
	static String sBaseUrl = STATS_URL;
	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "MiGameChannel");
		thread.setDaemon(true);
		return thread;
	});

	// Queues the report to be sent off the calling thread; true once queued
	public static boolean send(String code) {
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(sBaseUrl)) {
			return false;
		}
		sExecutor.execute(new SendRequestTask(sBaseUrl + code));
		return true;
	}
}
