/*
 * Adds a username and package name to Response, so one object carries both the reply's status and
 * error fields and the user's data.
 */
package cn.mibetia.supersdk.bean;

import cn.mibetia.supersdk.openinternal.Response;

public class UserInfo extends Response {
	private String username;
	private String packageName;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
