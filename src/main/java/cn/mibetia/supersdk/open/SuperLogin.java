/*
 * Holds a login result and converts it to and from one Base64 string for local storage. toSave
 * writes six numbered key=value pairs joined by "~~", and the String constructor reads them back
 * by number, so both must use the same numbering. extra is not written, so it is null after a
 * restore.
 */
package cn.mibetia.supersdk.open;

import cn.mibetia.supersdk.util.DataCodec;

/**
 * 登录信息，可保存为字符串并从中恢复
 */
public class SuperLogin {
	private String openid;
	private String username;
	private long timestamp;
	private String sign;
	private boolean verified;
	private Object extra;
	private String token;

	public SuperLogin() {
	}

	public SuperLogin(String openid, String username, long timestamp, String sign, boolean verified, Object extra,
			String token) {
		this.openid = openid;
		this.username = username;
		this.timestamp = timestamp;
		this.sign = sign;
		this.verified = verified;
		this.extra = extra;
		this.token = token;
	}

	/**
	 * 从{@link #toSave()}保存的字符串恢复；无法读取时为空的登录信息
	 */
	public SuperLogin(String saved) {
		for (String s : DataCodec.decode(saved).split("~~")) {
			// The limit of 2 keeps any "=" inside a value, so "3=a=b" restores the token "a=b". An
			// empty field restores as "" rather than null.
			String[] kv = s.split("=", 2);
			// A string that cannot be decoded becomes "", which splits into one empty piece; that
			// piece is skipped here, leaving every field at its default.
			if (kv.length != 2) {
				continue;
			}
			if ("1".equals(kv[0])) {
				openid = kv[1];
			} else if ("2".equals(kv[0])) {
				username = kv[1];
			} else if ("3".equals(kv[0])) {
				token = kv[1];
			} else if ("4".equals(kv[0])) {
				timestamp = Long.parseLong(kv[1]);
			} else if ("5".equals(kv[0])) {
				sign = kv[1];
			} else if ("6".equals(kv[0])) {
				verified = Boolean.parseBoolean(kv[1]);
			}
		}
	}

	public String getOpenid() {
		return openid;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public String toSave() {
		StringBuilder data = new StringBuilder();
		data.append("1=").append(openid == null ? "" : openid).append("~~");
		data.append("2=").append(username == null ? "" : username).append("~~");
		data.append("3=").append(token == null ? "" : token).append("~~");
		data.append("4=").append(timestamp).append("~~");
		data.append("5=").append(sign == null ? "" : sign).append("~~");
		data.append("6=").append(verified);
		return DataCodec.encode(data.toString());
	}
}
