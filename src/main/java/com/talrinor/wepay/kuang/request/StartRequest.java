/*
 * Request that starts a trade with the merchant's order, amount and sign fields; it encrypts
 * nothing.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;

public class StartRequest extends RequestParam {

	public String merchantCurrency = "CNY";
	public String merchantToken;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String merchantTradeDescription;
	public String merchantNum;
	/**
	 * The amount is a long, as in the other requests that use merchantTradeAmount; currency
	 * defaults to "CNY".
	 */
	public long merchantTradeAmount;
	public String merchantTradeNum;
	public String merchantMobile;
	public String merchantJdPin;
	public String merchantTradeTime;
	public String merchantNotifyUrl;
	public String merchantTradeName;
	public String merchantSign;
	public String merchantUserId;

	protected void onEncrypt() {
	}
}
