package com.fenredor.syverio.data.client.model.title;

import com.alibaba.fastjson.JSON;

public class Message {

	private String msgSessionId;
	private String msgSn;
	private String msgTimestamp;
	private String msgType;
	/**
	 * Defaults to "1.0", so a new message carries a version without any setter call. Setting it to
	 * null drops the key from the JSON.
	 */
	private String msgVersion = "1.0";

	public String getMsgSessionId() {
		return msgSessionId;
	}

	public void setMsgSessionId(String msgSessionId) {
		this.msgSessionId = msgSessionId;
	}

	public String getMsgSn() {
		return msgSn;
	}

	public void setMsgSn(String msgSn) {
		this.msgSn = msgSn;
	}

	public String getMsgTimestamp() {
		return msgTimestamp;
	}

	/**
	 * yyyyMMddHHmmss
	 * 
	 * @param msgTimestamp
	 */
	public void setMsgTimestamp(String msgTimestamp) {
		this.msgTimestamp = msgTimestamp;
	}

	/**
	 * role_login 角色登录 account_login 帐号登录 role_signup 角色注册 role_logout 角色登出
	 * ***** role_recharge 充值申请 role_consume 角色消费 device_con 网络连接 load_delay
	 * 网络延迟 crasherror 错误信息收集 custom_event 自定义事件 share 分享事件 play_record 游戏录制
	 * adid 广告 mobi_analyse 手游质量分析 payment_state 计费情况统计 tss 安全
	 * 
	 * @return
	 */
	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * 默认为1.0
	 * 
	 * @return
	 */
	public String getMsgVersion() {
		return msgVersion;
	}

	public void setMsgVersion(String msgVersion) {
		this.msgVersion = msgVersion;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
