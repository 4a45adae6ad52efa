/*
 * Request for signing with a new card, carrying the holder name, ID card, mobile and card details.
 * onEncrypt RSA-encrypts and Base64-encodes only uiCardHolderIdCard, in place; uiBankCardCvv and
 * the other fields are sent unchanged.
 */
package com.talrinor.wepay.kuang.request;

import android.text.TextUtils;

import com.talrinor.network.protocol.RequestParam;

import sun.misc.BASE64Encoder;

import talrinor.app.server.util.RsaUtil;

import com.talrinor.wepay.kuang.bankcard.PreSignSource;

public class SignByNewCardRequest extends RequestParam {
	public String merchantToken;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String merchantTradeDescription;

	public String merchantNum;
	public long merchantTradeAmount;
	public String uiBankCardCvv;
	public String uiCardHolderIdCard;
	public String uiBankCardNum;
	/**
	 * The card source defaults to "NEW" and the currency to "CNY"; callers may overwrite either.
	 */
	public String uiBankCardSource = "NEW";
	public String uiCardHolderMobile;
	public String merchantJdPin;
	public String uiCardHolderName;
	public String uiBankCardType;
	public String merchantNotifyUrl;

	public String uiBankCodeEn;
	public String uiCardBankName;
	public String uiBankCardValid;
	public String merchantSign;
	public String merchantUserId;
	public String merchantCurrency = "CNY";
	public String merchantTradeNum;
	public String merchantMobile;
	public String merchantTradeTime;
	public String merchantTradeName;

	public String backupHolderMobile;//备份手机
	/**
	 * Defaults to PreSignSource.NONE, as in PreSignRequest.
	 */
	public String uiPreSignSource = PreSignSource.NONE;
	
	public boolean uiUseSms;
	protected void onEncrypt() {
		// A null or empty ID card is skipped. Otherwise the field is replaced, so running the hook
		// twice would encrypt the encoded text again.
		if (!TextUtils.isEmpty(uiCardHolderIdCard)) {
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				byte[] bkey = RsaUtil.encryptByPublicKey(uiCardHolderIdCard.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4sxpaK+YCF1xJ3RIPLn3fGD2ssI/aEyLpxA4DwptUgxlHFCd7WoIEx/LzYkFJViS+oStbmVQmkJisFJlKSHY6xXX1ofFkw0gKyhdJ+RCwMtNud2TMe7NGjKRl5DTOMVfG5X1TgU8sQy/l5Ix2rpYEzVWLY1JuFkdiZpMywiT0BQIDAQAB");
				bkey = encoder.encode(bkey).getBytes("UTF-8");
				uiCardHolderIdCard = new String(bkey, "UTF-8");
			} catch (Exception e) {
				// Failures only print the trace and leave uiCardHolderIdCard as the caller set it.
				e.printStackTrace();
			}
		}
	}
		
}
