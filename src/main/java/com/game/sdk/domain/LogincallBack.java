/*
 * Plain data holder for a login result: user name, sign string and login time as a long.
 */
package com.game.sdk.domain;

public class LogincallBack {
	public String username;
    public String sign;
    public long logintime;
}
