/*
 * Request for paying with a card that is not yet bound, confirmed by an SMS code. onEncrypt
 * handles two fields in turn: uiCardHolderIdCard and uiSms are each RSA-encrypted and
 * Base64-encoded in place when they are non-empty. The two blocks are independent, so a failure in
 * the first still lets the second run.
 */
package com.talrinor.wepay.kuang.request;

import android.text.TextUtils;

import com.talrinor.network.protocol.RequestParam;

import sun.misc.BASE64Encoder;

import talrinor.app.server.util.RsaUtil;

public class PayByNewCardSmsRequest extends RequestParam {
	public String merchantToken;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String uiBirthday;
	public String merchantTradeDescription;

	public String merchantNum;
	public long merchantTradeAmount;
	public String uiBankCardCvv;
	public String uiCardHolderIdCard;
	public String uiBankCardNum;
	/**
	 * Preset to "NEW", and currency to "CNY" below, unlike the bound-card request, where
	 * uiBankCardSource starts null.
	 */
	public String uiBankCardSource = "NEW";
	public String uiCardHolderMobile;
	public String merchantJdPin;
	public String uiCardHolderName;
	public String uiBankCodeEn;
	public String uiBankCardType;
	public String merchantNotifyUrl;
	/***
	 * RSA加密后
	 */
	public String uiSms;
	public String uiBankCardValid;
	public String merchantSign;
	public String merchantUserId;
	public String merchantCurrency = "CNY";
	public String merchantTradeNum;
	public String merchantMobile;
	public String merchantTradeTime;
	public String merchantTradeName;

	protected void onEncrypt() {
		// The ID card number is handled first; a null or empty value is skipped and sent as is.
		if (!TextUtils.isEmpty(uiCardHolderIdCard)) {
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				byte[] bkey = RsaUtil.encryptByPublicKey(uiCardHolderIdCard.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4sxpaK+YCF1xJ3RIPLn3fGD2ssI/aEyLpxA4DwptUgxlHFCd7WoIEx/LzYkFJViS+oStbmVQmkJisFJlKSHY6xXX1ofFkw0gKyhdJ+RCwMtNud2TMe7NGjKRl5DTOMVfG5X1TgU8sQy/l5Ix2rpYEzVWLY1JuFkdiZpMywiT0BQIDAQAB");
				bkey = encoder.encode(bkey).getBytes("UTF-8");
				uiCardHolderIdCard = new String(bkey, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
				
		// Separate try block: if the ID card step throws, its trace is printed and this SMS step
		// still runs.
		if (!TextUtils.isEmpty(uiSms)) {
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				byte[] bkey = RsaUtil.encryptByPublicKey(uiSms.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4sxpaK+YCF1xJ3RIPLn3fGD2ssI/aEyLpxA4DwptUgxlHFCd7WoIEx/LzYkFJViS+oStbmVQmkJisFJlKSHY6xXX1ofFkw0gKyhdJ+RCwMtNud2TMe7NGjKRl5DTOMVfG5X1TgU8sQy/l5Ix2rpYEzVWLY1JuFkdiZpMywiT0BQIDAQAB");
				bkey = encoder.encode(bkey).getBytes("UTF-8");
				uiSms = new String(bkey, "UTF-8");
			} catch (Exception e) {
				// A failure here leaves uiSms as the caller set it, while an ID card value already
				// encrypted above stays encrypted.
				e.printStackTrace();
			}
		}
	}
		
}
