/*
 * Server header block nested in records: channel, game, platform, server, version and zone
 * identifiers plus a check key, all plain strings with no validation. toString renders it alone as
 * JSON; inside a record, fastjson writes it as a sub-object under the record's server key.
 */
package com.fenredor.syverio.data.client.model.title;

import com.alibaba.fastjson.JSON;

public class Server {

    private String channel;
    private String game;
    private String platform;
    /**
     * Serialized with the other fields, so whatever value is set appears in every record that
     * embeds this block.
     */
    private String secKey;
    private String server;
    private String serverVersion;
    private String zone;
    
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getSecKey() {
		return secKey;
	}

	/**
	 * 预留校验公共信息是否正确字段由客户端数据分析服务器pmd提供
	 * 
	 * @param secKey
	 */
	public void setSecKey(String secKey) {
		this.secKey = secKey;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}

}
