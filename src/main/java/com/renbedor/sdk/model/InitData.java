/*
 * Holds the initialization response parsed from JSON, where each @JsonField annotation names the
 * key its field is filled from. appId, signKey and appVersion have no annotation, so they get no
 * JSON key and are filled only through their setters.
 */
package com.renbedor.sdk.model;

import com.renbedor.sdk.net.BaseModel;
import com.renbedor.sdk.parser.annotation.JsonField;

public class InitData extends BaseModel {

	@JsonField("userid")
	private long userId;

	@JsonField("content")
	private String content;

	@JsonField("adurl")
	private String adUrl;

	@JsonField("billurl")
	private String billUrl;

    @JsonField("reporturl")
    private String reportUrl;
	
	@JsonField("interval")
	private int interval;

	@JsonField("maxshowtime")
	private int maxShowTime;

	@JsonField("sleeptime")
	private int sleepTime;

	@JsonField("sessionid")
	private String sessionId;

	private long appId;

	private String signKey;

	private String appVersion;

	/**
	 * Kept as the raw string from openadtype. Nothing in this class splits it into ad types.
	 */
	@JsonField("openadtype")
    private String openAdType;

	/**
	 * The JSON key beforetype fills this field, even though the field name differs.
	 */
	@JsonField("beforetype")
	private String prepareLoadType;
	
	
	public String getPrepareLoadType() {
		return prepareLoadType;
	}

	public void setPrepareLoadType(String prepareLoadType) {
		this.prepareLoadType = prepareLoadType;
	}

    public String getOpenAdType() {
        return openAdType;
    }

    public void setOpenAdType(String openAdType) {
        this.openAdType = openAdType;
    }

    public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

    public void setReportUrl(String reportUrl) {
        this.reportUrl=reportUrl;
    }
    public String getReportUrl(){
        return reportUrl;
    }
	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getBillUrl() {
		return billUrl;
	}

	public void setBillUrl(String billUrl) {
		this.billUrl = billUrl;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getMaxShowTime() {
		return maxShowTime;
	}

	public void setMaxShowTime(int maxShowTime) {
		this.maxShowTime = maxShowTime;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * appId, signKey and appVersion are left out of this text.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("InitData{");
		// The BaseModel fields come first, followed by this class's fields.
		sb.append(super.toString()).append(',');
		sb.append("userId=").append(userId);
		sb.append(", content='").append(content).append('\'');
		sb.append(", adUrl='").append(adUrl).append('\'');
		sb.append(", billUrl='").append(billUrl).append('\'');
		sb.append(", reporturl").append(reportUrl).append('\'');
		sb.append(", interval=").append(interval);
		sb.append(", maxShowTime=").append(maxShowTime);
		sb.append(", sleepTime=").append(sleepTime);
		sb.append(", sessionId='").append(sessionId).append('\'');
		sb.append(", openadtype='").append(openAdType).append('\'');
		sb.append(", prepareLoadtype='").append(prepareLoadType).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
