/*
 * Adds a showtime value, read from the JSON key showtime, to Advertise and prints it after the
 * parent's toString output.
 */
package com.renbedor.sdk.model;

import com.renbedor.sdk.open.Advertise;
import com.renbedor.sdk.parser.annotation.JsonField;

public class SlideShow  extends Advertise{

	@JsonField("showtime")
	private int showTime;

	
	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("SlideShow{");
		sb.append(super.toString()).append(',');
		sb.append("showTime=").append(showTime);
		sb.append('}');
		return sb.toString();
	}
	
}
