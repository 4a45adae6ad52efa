/*
 * Request for resending the SMS code. It has the same fields as ExchangeToSmsRequest plus
 * jdBankCardIndex, with currency defaulting to "CNY" and an empty onEncrypt.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;

public class ResendSmsRequest extends RequestParam {
	public String tradeDescription;
	public String wyBankCardIndex;
	public String jdBankCardIndex;
	public String merchantNum;
	public String tradeTime;
	public String cvv;
	public String userName;
	public String merchantSign;
	public String token;
	public String tradeNum;
	public String validMonth;
	public String bankCardNum;
	public String bankCardType;
	public String merchantRemark;
	public String tradeName;
	public String currency = "CNY";
	public String jdPin;
	public String validYear;
	public String bankName;
	public String mobile;
	/**
	 * The amount is an int here, as in ExchangeToSmsRequest, not a long.
	 */
	public int tradeAmount;
	public String idCard;
	public String notifyUrl;
	public String bankCodeEn;
	public String merchantUserId;
	
	protected void onEncrypt() {
	}
}
