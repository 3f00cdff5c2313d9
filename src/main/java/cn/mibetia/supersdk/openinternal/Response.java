/*
 * Holds the reply fields the requests share: callers treat status 200 as success and otherwise
 * pass error and errorMsg to their failure callback.
 */
package cn.mibetia.supersdk.openinternal;

public class Response {
	private int status;
	private int error;
	private String errorMsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
