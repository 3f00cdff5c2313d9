/*
 * Wraps a crash dump with server, message and device data and queues the record for sending.
 */
package com.fenredor.syverio.data.common;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Turns a saved crash dump into a crasherror record.
 */
public class CrashReportHandler {

	private final Context context;

	public CrashReportHandler(Context context) {
		this.context = context;
	}

	public void afterSaveCrash(String dump) {
		JSONObject record = new JSONObject();
		record.put("server", XGDataUtils.getServer(null, null));
		record.put("message", XGDataUtils.getMessage(XGDataUtils.getTimestamp(), null, "crasherror"));
		record.put("device", XGDataUtils.getDevice());
		record.put("crash", dump);
		DataCollectTask task = XGDataUtils.getDataCollect();
		// When there is no shared task, a new one is made for this record alone; it still caches
		// the record and starts a send.
		if (task == null) {
			task = new DataCollectTask(context);
		}
		task.add(record.toJSONString());
	}
}
