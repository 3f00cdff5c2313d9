/*
 * Holds an order or a server reply and offers several parsers, each reading one response layout
 * into the same shared fields. Most layouts use single-letter keys whose meaning shifts between
 * parsers: key b is the product name in parseDetail but the order number in parseShort, so the
 * caller must pick the parser that matches the response. A parser overwrites only the fields it
 * reads, so values from an earlier parse survive. A JSONException is printed and skips the rest of
 * that parse.
 */
package com.game.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo implements JsonParsable {

	public int code;
	public String orderNo;
	public String productName;
	public long timestamp;
	public String message;
	public String payTime;
	public String payType;
	public String extra;
	public String data;
	public String cpOrderId;

	@Override
	public String getType() {
		return null;
	}

	@Override
	public void parseFromJson(JSONObject json) {
		try {
			// A missing or null numeric key becomes 0, and a missing or null text key becomes an
			// empty string.
			code = json.isNull("a") ? 0 : json.getInt("a");
			productName = json.isNull("b") ? "" : json.getString("b");
			payTime = json.isNull("c") ? "" : json.getString("c");
			payType = json.isNull("d") ? "" : json.getString("d");
			// An empty-string timestamp is treated as 0. For example, "e":"" gives 0, while
			// "e":"12345" is read by getLong as 12345.
			timestamp = json.isNull("e") || "".equals(json.getString("e")) ? 0 : json.getLong("e");
			message = json.isNull("f") ? "" : json.getString("f");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * parseBasic, parseStatus, parseResult and parseError all read the same two keys: a as the
	 * code and b as the message.
	 */
	public void parseBasic(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			message = json.isNull("b") ? "" : json.getString("b");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * In the detailed layout the message moves to key g and extra comes from key f, whereas in
	 * parseFromJson key f is the message.
	 */
	public void parseDetail(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			productName = json.isNull("b") ? "" : json.getString("b");
			payTime = json.isNull("c") ? "" : json.getString("c");
			message = json.isNull("g") ? "" : json.getString("g");
			payType = json.isNull("d") ? "" : json.getString("d");
			extra = json.isNull("f") ? "" : json.getString("f");
			timestamp = json.isNull("e") || "".equals(json.getString("e")) ? 0 : json.getLong("e");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The summary layout puts the message under c instead of b.
	 */
	public void parseSummary(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			productName = json.isNull("b") ? "" : json.getString("b");
			message = json.isNull("c") ? "" : json.getString("c");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The short layout reads the order number from b and the message from c.
	 */
	public void parseShort(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			orderNo = json.isNull("b") ? "" : json.getString("b");
			message = json.isNull("c") ? "" : json.getString("c");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parseStatus(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			message = json.isNull("b") ? "" : json.getString("b");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parseResult(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			message = json.isNull("b") ? "" : json.getString("b");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The notice layout stores the payload string from b in data.
	 */
	public void parseNotice(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			data = json.isNull("b") ? "" : json.getString("b");
			message = json.isNull("c") ? "" : json.getString("c");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The extended layout carries both ids: cpOrderId under b and orderNo under d.
	 */
	public void parseExtended(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			cpOrderId = json.isNull("b") ? "" : json.getString("b");
			message = json.isNull("c") ? "" : json.getString("c");
			orderNo = json.isNull("d") ? "" : json.getString("d");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is the only parser that uses spelled-out keys (code, data and msg) instead of single
	 * letters.
	 */
	public void parseResponse(JSONObject json) {
		try {
			code = json.isNull("code") ? 0 : json.getInt("code");
			data = json.isNull("data") ? "" : json.getString("data");
			message = json.isNull("msg") ? "" : json.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parseError(JSONObject json) {
		try {
			code = json.isNull("a") ? 0 : json.getInt("a");
			message = json.isNull("b") ? "" : json.getString("b");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
