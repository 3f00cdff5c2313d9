package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;

/**
 * 网络延时信息收集
 *
 */
public class NetworkDelay extends Basic{

	public static final String PASSED = "1";
	public static final String NO_PASSED = "0";
	
	/**
	 * Derived in setLostPackage and null until that setter or setIsPassed runs.
	 */
	private String isPassed;
	private String serverHost;// 远程服务器的IP或主机名
	private String lostPackage;
	private String delay ;
	/**
	 * @return the isPassed
	 */
	public String getIsPassed() {
		return isPassed;
	}
	/**
	 * @return the serverHost
	 */
	public String getServerHost() {
		return serverHost;
	}
	/**
	 * @return the lostPackage
	 */
	public String getLostPackage() {
		return lostPackage;
	}
	/**
	 * @return the delay
	 */
	public String getDelay() {
		return delay;
	}
	/**
	 * @param isPassed the isPassed to set
	 */
	public void setIsPassed(String isPassed) {
		this.isPassed = isPassed;
	}
	/**
	 * @param serverHost the serverHost to set
	 */
	public void setServerHost(String remoteServerHost) {
		this.serverHost = remoteServerHost;
	}
	/**
	 * @param lostPackage the lostPackage to set
	 */
	public void setLostPackage(String lostPackage) {
		this.lostPackage = lostPackage;
		// Only an exact "100%" loss, in any letter case, marks the check as not passed. Any other
		// value, including null, "99%" or "100 %", sets PASSED. A setIsPassed call made after this
		// replaces the derived value, so the order of setter calls matters.
		if("100%".equalsIgnoreCase(lostPackage)){
			isPassed = NO_PASSED;
		}else{
			isPassed = PASSED;
		}
	}
	/**
	 * @param delay the delay to set
	 */
	public void setDelay(String delay) {
		this.delay = delay;
	}
	
	public String toString(){
		return JSON.toJSONString(this);
	}
}
