/*
 * Plain holder pairing a numeric code with a display title and URL, all set by the constructor.
 */
package com.game.sdk.domain;

public class ChargeItem {
	public String title;
	public String url;
	public int code;

	public ChargeItem(int code, String title, String url) {
		this.code = code;
		this.title = title;
		this.url = url;
	}
}
