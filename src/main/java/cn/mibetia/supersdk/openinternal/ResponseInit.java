/*
 * Holds the SDK's init configuration and converts it to and from one encoded string. The string
 * constructor decodes the input with DataCodec. It splits the result on "~~" into entries, splits
 * each entry at its first "=", and copies values under the numeric keys "1" to "12" into fields.
 * toSave writes those same twelve keys back in that order and encodes the result, so a saved
 * instance can be rebuilt through the string constructor. Fields without a numeric key, such as
 * updateFlag, tipInfo, noticeUrl or adAppid, are set only through setters and are absent from the
 * saved string.
 */
package cn.mibetia.supersdk.openinternal;

import cn.mibetia.supersdk.util.DataCodec;
import cn.mibetia.supersdk.util.StringUtils;

public class ResponseInit extends Response {
	private String content;
	private String url;
	private String callbackUrl;
	/**
	 * Neither the string constructor nor toSave touches this field, so it starts at 0 after a
	 * reload.
	 */
	private int updateFlag;
	private String tipInfo;
	private String updateUrl;
	private String unionAppId;
	private String unionAppKey;
	private String merId;
	private String currency;
	private boolean itxFlag;
	private boolean logFlag;
	private int rate;
	
	private String gpUrl;
	
	private boolean buoyFlag;
	private int noticeFlag;
	private String noticeContent;
	private boolean reportOnlineTimeFlag;
	private String noticeUrl;
	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}
	public String getNoticeUrl() {
		return noticeUrl;
	}
	
	private String noticeTitle;
	private int platformAnnouncementCount;
	public void setPlatformAnnouncementCount(int platformAnnouncementCount) {
		this.platformAnnouncementCount = platformAnnouncementCount;
	}
	public int getPlatformAnnouncementCount() {
		return platformAnnouncementCount;
	}
	
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	public String getNoticeTitle() {
		return noticeTitle;
	}
	
	private int adOpenFlag;
	private int switchAccountFlag;

	//自定义金额的标志
	private int customamtflag;

	//广告参数
	private String adAppid;
	private String adAppkey;

	public int getCustomamtflag() {
		return customamtflag;
	}
	public void setCustomamtflag(int customamtflag) {
		this.customamtflag = customamtflag;
	}

	public int getSwitchAccountFlag() {
		return switchAccountFlag;
	}
	public void setSwitchAccountFlag(int switchAccountFlag) {
		this.switchAccountFlag = switchAccountFlag;
	}



	public String getAdAppid() {
		return adAppid;
	}

	public void setAdAppid(String adAppid) {
		this.adAppid = adAppid;
	}

	public String getAdAppkey() {
		return adAppkey;
	}

	public void setAdAppkey(String adAppkey) {
		this.adAppkey = adAppkey;
	}

	public int getAdOpenFlag() {
		return adOpenFlag;
	}

	public void setAdOpenFlag(int adOpenFlag) {
		this.adOpenFlag = adOpenFlag;
	}

	public boolean isReportOnlineTime() {
		return reportOnlineTimeFlag;
	}
	public void setReportOnlineTimeFlag(boolean reportOnlineTimeFlag) {
		this.reportOnlineTimeFlag = reportOnlineTimeFlag;
	}
	
	public ResponseInit() {

	}

	public ResponseInit(String data) {
		this();
		String str = DataCodec.decode(data);
		// the decoded data carries the union app key, so only its length is logged
		LogUtil.i("init", "str length=" + str.length());
		// A value that itself contains "~~" is cut at that point, and the remainder is read as a
		// separate entry.
		String[] datas = str.split("~~");
		for (String s : datas) {
			String[] kv = s.split("=", 2);
			// Entries without "=" are skipped. "1=" still gives two parts, so content becomes ""
			// rather than null.
			if (kv.length == 2) {
				// Unknown keys are ignored. If a key repeats, the later entry overwrites the
				// earlier one.
				if ("1".equals(kv[0])) {
					content = kv[1];
				} else if ("2".equals(kv[0])) {
					url = kv[1];
				} else if ("3".equals(kv[0])) {
					callbackUrl = kv[1];
				} else if ("4".equals(kv[0])) {
					rate = StringUtils.parseInt(kv[1]);
				} else if ("5".equals(kv[0])) {
					merId = kv[1];
				} else if ("6".equals(kv[0])) {
					unionAppId = kv[1];
				} else if ("7".equals(kv[0])) {
					unionAppKey = kv[1];
				}else if ("8".equals(kv[0])) {
					currency = kv[1];
				} else if ("9".equals(kv[0])) {
					// Boolean.parseBoolean gives true only for "true" in any letter case; any
					// other text, including "1", gives false.
					buoyFlag = Boolean.parseBoolean(kv[1]);
				} else if ("10".equals(kv[0])) {
					noticeFlag = StringUtils.parseInt(kv[1]);
				} else if ("11".equals(kv[0])) {
					noticeContent = kv[1];
				} else if ("12".equals(kv[0])) {
					gpUrl = kv[1];
				}
			}
		}

	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getUpdateflag() {
		return updateFlag;
	}

	public void setUpdateflag(int updateflag) {
		this.updateFlag = updateflag;
	}

	public String getTipinfo() {
		return tipInfo;
	}

	public void setTipinfo(String tipinfo) {
		this.tipInfo = tipinfo;
	}

	public String getCallbackurl() {
		return callbackUrl;
	}

	public void setCallbackurl(String callbackurl) {
		this.callbackUrl = callbackurl;
	}

	public String getUpdateurl() {
		return updateUrl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateUrl = updateurl;
	}

	public String getMerid() {
		return merId;
	}

	public void setMerid(String merid) {
		this.merId = merid;
	}

	public String getUnionappid() {
		return unionAppId;
	}

	public void setUnionappid(String unionappid) {
		this.unionAppId = unionappid;
	}

	public String getUnionappkey() {
		return unionAppKey;
	}

	public void setUnionappkey(String unionappkey) {
		this.unionAppKey = unionappkey;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
	
	public boolean isLogFlag() {
		return logFlag;
	}

	public void setLogFlag(boolean logflag) {
		this.logFlag = logflag;
	}

	public boolean isItxFlag() {
		return itxFlag;
	}

	public void setItxFlag(boolean itxflag) {
		this.itxFlag = itxflag;
	}
	
	//币种参数
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getGpUrl() {
		return gpUrl;
	}
	public void setGpUrl(String gpurl) {
		this.gpUrl = gpurl;
	}

	public boolean isBuoyFlag() {
		return buoyFlag;
	}
	public void setBuoyFlag(boolean buoyFlag) {
		this.buoyFlag = buoyFlag;
	}

	public int getNoticeFlag() {
		return noticeFlag;
	}
	public void setNoticeFlag(int noticeFlag) {
		this.noticeFlag = noticeFlag;
	}

	public String getNoticeContent() {
		return noticeContent;
	}
	public void setNoticeContent(String content) {
		this.noticeContent = content;
	}

	/**
	 * Null strings are written as empty values, so after a reload those fields hold "" instead of
	 * null.
	 */
	public String toSave() {
		StringBuilder data = new StringBuilder();
		data.append("1=").append(content == null ? "" : content).append("~~");
		data.append("2=").append(url == null ? "" : url).append("~~");
		data.append("3=").append(callbackUrl == null ? "" :callbackUrl).append("~~");
		data.append("4=").append(rate).append("~~");
		data.append("5=").append(merId == null ? "" : merId).append("~~");
		data.append("6=").append(unionAppId == null ? "" : unionAppId).append("~~");
		data.append("7=").append(unionAppKey == null ? "" : unionAppKey).append("~~");
		data.append("8=").append(currency == null ? "" : currency).append("~~");
		// Booleans are written as "true" or "false", which Boolean.parseBoolean in the string
		// constructor reads back unchanged.
		data.append("9=").append(buoyFlag);
		data.append("~~").append("10=").append(noticeFlag);
		data.append("~~").append("11=").append(noticeContent == null ? "" : noticeContent);
		// The last entry has no trailing "~~", so splitting the decoded text yields exactly twelve
		// entries when no value contains "~~".
		data.append("~~").append("12=").append(gpUrl == null ? "" : gpUrl);
		
		// the saved data carries the union app key, so only its length is logged
		LogUtil.i("init", "data length=" + data.length());
		return DataCodec.encode(data.toString());
	}

}
