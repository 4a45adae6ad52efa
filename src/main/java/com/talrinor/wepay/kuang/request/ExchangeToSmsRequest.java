/*
 * Plain request whose public fields carry the card, holder and trade details for the
 * exchange-to-SMS call. onEncrypt is empty, so cvv, idCard and every other field are sent as the
 * caller set them.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;

public class ExchangeToSmsRequest extends RequestParam {
	public String tradeDescription;
	public String wyBankCardIndex;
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
	 * The amount is an int here, while the requests using merchantTradeAmount declare it as a
	 * long; currency defaults to "CNY".
	 */
	public int tradeAmount;
	public String idCard;
	public String notifyUrl;
	public String bankCodeEn;
	public String merchantUserId;

	protected void onEncrypt() {
	}
}
