/*
 * Request for signing with an already bound card, identified by uiBankCardId together with the
 * validity, cvv and type fields. Nothing is encrypted, because onEncrypt is empty.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;

public class SignByBindCardRequest extends RequestParam {
	public String merchantToken;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String merchantTradeDescription;
	public String merchantNum;
	public long merchantTradeAmount;
	public String uiBankCardCvv;
	public String uiCardHolderMobile;
	public String merchantJdPin;
	public String uiBankCardType;
	public String merchantNotifyUrl;
	public String uiBankCardId;
	public String uiBankCardValid;
	public String uiBankCardSource;
	public String merchantSign;
	public String merchantUserId;
	public String merchantCurrency = "CNY";
	public String merchantTradeNum;
	public String merchantMobile;
	public String merchantTradeTime;
	public String merchantTradeName;

	/**
	 * A primitive boolean, so it is false unless the caller sets it; uiBankCardSource, by
	 * contrast, has no default here.
	 */
	public boolean uiUseSms;
	protected void onEncrypt() {
	}
}
