/*
 * Request for confirming a payment with an already bound card and an SMS code. Before sending,
 * onEncrypt replaces uiSms with its RSA-encrypted, Base64-encoded form, and every other field goes
 * out as set. The same steps, with the same key string, also appear in PayByNewCardSmsRequest,
 * PayByPayPwdRequest, SetPayPwdRequest and SignByNewCardRequest.
 */
package com.talrinor.wepay.kuang.request;

import android.text.TextUtils;

import com.talrinor.network.protocol.RequestParam;

import sun.misc.BASE64Encoder;

import talrinor.app.server.util.RsaUtil;

public class PayByBindCardSmsRequest extends RequestParam {
	public String merchantToken;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String uiBirthday;
	public String merchantTradeDescription;
	public String merchantNum;
	public long merchantTradeAmount;
	public String uiBankCardCvv;
	public String uiCardHolderMobile;
	public String merchantJdPin;
	public String uiBankCardType;
	public String merchantNotifyUrl;

	/**
	 * RSA加密后
	 */
	public String uiSms;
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

	protected void onEncrypt() {
		// TextUtils.isEmpty is true for null or "", so without a code nothing is encrypted. The
		// field is overwritten in place, so a second call would encrypt the already encoded text
		// again; the hook must run once per request.
		if (!TextUtils.isEmpty(uiSms)) {
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				byte[] bkey = RsaUtil.encryptByPublicKey(uiSms.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4sxpaK+YCF1xJ3RIPLn3fGD2ssI/aEyLpxA4DwptUgxlHFCd7WoIEx/LzYkFJViS+oStbmVQmkJisFJlKSHY6xXX1ofFkw0gKyhdJ+RCwMtNud2TMe7NGjKRl5DTOMVfG5X1TgU8sQy/l5Ix2rpYEzVWLY1JuFkdiZpMywiT0BQIDAQAB");
				// Base64 text is ASCII, so converting it to UTF-8 bytes and back into a String
				// leaves it unchanged.
				bkey = encoder.encode(bkey).getBytes("UTF-8");
				uiSms = new String(bkey, "UTF-8");
			} catch (Exception e) {
				// On any exception the trace is printed and uiSms is not reassigned, because the
				// assignment comes after both steps.
				e.printStackTrace();
			}
		}
	}
		
}
