/*
 * Extends AdvertiseItem with three fields read from JSON: a status code, an error text, and a
 * notify interval taken from the key advernotifyinterval.
 */
package com.renbedor.sdk.model;

import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.parser.annotation.JsonField;

public class Push extends AdvertiseItem{
	
	@JsonField("status")
	private int status;

	@JsonField("error")
	private String error;

	@JsonField("advernotifyinterval")
	private int notifyInterval;
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public int getNotifyInterval() {
		return notifyInterval;
	}

	public void setNotifyInterval(int notifyInterval) {
		this.notifyInterval = notifyInterval;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Push{");
		// The parent's text comes first, so the advert fields appear before status, error and
		// notifyInterval.
		sb.append(super.toString()).append(',');
		sb.append("status=").append(status);
		sb.append(", error='").append(error).append('\'');
		sb.append(", notifyInterval=").append(notifyInterval);
		sb.append('}');
		return sb.toString();
	}
}
