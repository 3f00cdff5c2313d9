/*
 * Carries a balance as text on top of the base Response fields, with a toString that prints only
 * that value.
 */
package cn.mibetia.supersdk.tencent;

import cn.mibetia.supersdk.openinternal.Response;

public class ResponseTxBalance extends Response {
	private String balance;
	
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	@Override
	public String toString() {
		return "ResponseEpayBalance [balance=" + balance + "]";
	}
}
