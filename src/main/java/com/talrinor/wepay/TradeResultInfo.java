/*
 * Serializable result handed back to the merchant app, with public fields and status constants
 * defined in this class.
 */
package com.talrinor.wepay;

import java.io.Serializable;

/**
 * 交易结果：以 WePay.PAY_RESULT 返回给商户应用。
 * resultStatus 为 1 表示支付成功（token 为支付凭证），0 表示用户取消，其它值表示支付失败。
 */
public class TradeResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int STATUS_CANCEL = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAIL = 2;

	/**
	 * Starts at STATUS_CANCEL, so a result that is never updated reads as a cancelled payment.
	 */
	public int resultStatus = STATUS_CANCEL;
	public String token;
}
