/*
 * Request carrying the card number, holder mobile and merchant trade fields for the pre-sign call.
 * It defines no encryption, so onEncrypt is empty.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.kuang.bankcard.PreSignSource;

public class PreSignRequest extends RequestParam {
	public String uiBankCardNum;
	public String merchantToken;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String merchantTradeDescription;
	public String merchantNum;
	public long merchantTradeAmount;
	public String uiCardHolderMobile;
	public String merchantJdPin;
	public String merchantNotifyUrl;
	public String merchantSign;
	public String merchantUserId;
	public String merchantCurrency = "CNY";
	public String merchantTradeNum;
	public String merchantMobile;
	public String merchantTradeTime;
	public String merchantTradeName;
	/**
	 * The source starts as PreSignSource.NONE and the card source as "NEW", and the primitive
	 * uiUseSms starts false, so only values that differ need setting.
	 */
	public String uiPreSignSource = PreSignSource.NONE;

	public String uiBankCardSource = "NEW";
	public boolean uiUseSms;

	protected void onEncrypt() {

	}
}
