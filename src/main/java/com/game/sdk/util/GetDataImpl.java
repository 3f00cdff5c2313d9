package com.game.sdk.util;

import android.content.Context;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.GameDetail;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.domain.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the SDK's server: each call posts its JSON (values passed one by one go under "a", "b", … in argument
 * order) to its path and reads the JSON reply. A network error gives null.
 */
public class GetDataImpl {
	public static final String BASE_URL = "https://admin.gamesdk.example/sdkapi/";
	private static GetDataImpl instance;

	/**
	 * One shared instance. It holds no state.
	 */
	public static synchronized GetDataImpl getInstance(Context context) {
		if (instance == null) {
			instance = new GetDataImpl();
		}
		return instance;
	}

	private String post(String path, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
			// Ten seconds for connecting and for each read. Running out of time ends in the
			// IOException branch, which gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null, the same as a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads until the end of the stream.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			// The body is decoded only after all of it is read, so a multi-byte character split
			// across reads stays intact.
			return buf.toString("UTF-8");
		} catch (IOException e) {
			Logger.msg(path + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every outcome, including the early null return.
				conn.disconnect();
			}
		}
	}

	private static String values(Object... values) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < values.length; i++) {
				// The key is the letter at position i: values(x, y) gives {"a":x,"b":y}, and
				// changeTTB's 13 values use a to m. A null value puts no key.
				json.put(String.valueOf((char) ('a' + i)), values[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private static JSONObject parse(String reply) {
		try {
			// A null reply passes through as null. An unparsable reply is logged and also gives
			// null.
			return reply == null ? null : new JSONObject(reply);
		} catch (JSONException e) {
			Logger.msg("bad reply: " + reply);
			return null;
		}
	}

	private OrderInfo detail(String path, String json) {
		JSONObject reply = parse(post(path, json));
		if (reply == null) {
			return null;
		}
		OrderInfo info = new OrderInfo();
		info.parseDetail(reply);
		return info;
	}

	public OrderInfo login(String json) {
		return detail("login.php", json);
	}

	public OrderInfo register(String json) {
		return detail("register.php", json);
	}

	public OrderInfo oneKeyRegister(String json) {
		JSONObject reply = parse(post("onekey.php", json));
		if (reply == null) {
			return null;
		}
		OrderInfo info = new OrderInfo();
		info.parseSummary(reply);
		return info;
	}

	public String searchLoginUserinfoByImel(String account, String deviceId) {
		return post("accounts.php", values(account, deviceId));
	}

	public String loginOut(String json) {
		return post("logout.php", json);
	}

	public int getTTB(String json) throws JSONException {
		JSONObject reply = parse(post("ttb.php", json));
		if (reply == null) {
			// A missing reply is turned into JSONException, so callers handle network errors with
			// the same catch.
			throw new JSONException("no balance");
		}
		// getInt throws JSONException when "a" is absent or is not a number.
		return reply.getInt("a");
	}

	public void getTelAndQQ() {
		JSONObject reply = parse(post("contact.php", values(TTWAppService.account)));
		// When there is no reply, the earlier tel and QQ values stay unchanged.
		if (reply != null) {
			TTWAppService.serviceTel = reply.optString("a");
			TTWAppService.serviceQq = reply.optString("b");
		}
	}

	public OrderInfo changeTTB(String type, int amount, String appId, String account, String token, String userName,
			String payChannel, String extraInfo, String username, String cpOrderId, String callbackUrl,
			String productName, String ext) {
		JSONObject reply = parse(post("ttbpay.php", values(type, amount, appId, account, token, userName, payChannel,
				extraInfo, username, cpOrderId, callbackUrl, productName, ext)));
		if (reply == null) {
			return null;
		}
		OrderInfo info = new OrderInfo();
		info.parseExtended(reply);
		return info;
	}

	/** Makes an order of an outside pay way: a code, b the game's order id, c message, d the order id. */
	public OrderInfo createOrder(String json) {
		JSONObject reply = parse(post("order.php", json));
		if (reply == null) {
			return null;
		}
		OrderInfo info = new OrderInfo();
		info.parseExtended(reply);
		return info;
	}

	/** The order's state: a 0 waiting, 1 paid, 2 failed; b message. */
	public OrderInfo getOrderState(String orderId) {
		JSONObject reply = parse(post("orderstate.php", values(orderId)));
		if (reply == null) {
			return null;
		}
		OrderInfo info = new OrderInfo();
		info.parseStatus(reply);
		return info;
	}

	/** The gifts (UserInfo2): a name, b icon URL, c description, d gift id, e game id; empty on error. */
	public List getGameGiftItems() {
		List<UserInfo2> gifts = new ArrayList<UserInfo2>();
		try {
			// A failed request or a bad item ends in the catch below. The list is then empty, or
			// holds the gifts read before the failure.
			JSONArray reply = new JSONArray(post("gifts.php", values(TTWAppService.account)));
			for (int i = 0; i < reply.length(); i++) {
				UserInfo2 gift = new UserInfo2();
				gift.parseFromJson(reply.getJSONObject(i));
				gifts.add(gift);
			}
		} catch (Exception e) {
			Logger.msg("gifts: " + e);
		}
		return gifts;
	}

	/** The player's code of that gift: a download URL of its game, b the code. */
	public String getCodeByinfoid(String account, String giftId) {
		// With no user, the null leaves out key "c".
		return post("giftcode.php", values(account, giftId, TTWAppService.user == null ? null : TTWAppService.user.userId));
	}

	public GameDetail getGameDetail(String account, String gameId) {
		JSONObject reply = parse(post("game.php", values(account, gameId)));
		// An empty reply object counts the same as no game.
		if (reply == null || reply.length() == 0) {
			return null;
		}
		GameDetail detail = new GameDetail();
		detail.parseFromJson(reply);
		return detail;
	}

	/** A page of the player's orders in that state (1 paid, 0 waiting, 2 failed): a id, b product, c amount, d pay way, e time. */
	public JSONArray getOrders(String userName, int state, int page) {
		try {
			// Keys are: a account, b userName, c state, d page.
			String reply = post("orders.php", values(TTWAppService.account, userName, state, page));
			// Null for a network error or for a reply that is not a JSON array.
			return reply == null ? null : new JSONArray(reply);
		} catch (JSONException e) {
			return null;
		}
	}
}
