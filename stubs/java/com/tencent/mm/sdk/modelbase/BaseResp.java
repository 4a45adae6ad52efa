/*
 * Stand-in for the WeChat open SDK: the WeChat client's answer to a request.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/**
	 * The SDK also defines ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;

	public BaseResp(int errCode, String transaction) {
		this.errCode = errCode;
		this.transaction = transaction;
	}
}
