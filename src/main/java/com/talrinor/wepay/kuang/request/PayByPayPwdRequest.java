/*
 * Request for confirming a payment with the pay password. Its fields match
 * PayByBindCardSmsRequest, except that uiPwd takes the place of uiSms. When uiPwd is non-empty,
 * onEncrypt transforms it the same way, RSA first and then Base64.
 */
package com.talrinor.wepay.kuang.request;

import android.text.TextUtils;

import com.talrinor.network.protocol.RequestParam;

import sun.misc.BASE64Encoder;

import talrinor.app.server.util.RsaUtil;

public class PayByPayPwdRequest extends RequestParam {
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
	public String uiPwd;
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
		// Only a non-empty password is encrypted. Each call rewrites uiPwd, so the hook must not
		// run twice on one instance.
		if (!TextUtils.isEmpty(uiPwd)) {
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				byte[] bkey = RsaUtil.encryptByPublicKey(uiPwd.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4sxpaK+YCF1xJ3RIPLn3fGD2ssI/aEyLpxA4DwptUgxlHFCd7WoIEx/LzYkFJViS+oStbmVQmkJisFJlKSHY6xXX1ofFkw0gKyhdJ+RCwMtNud2TMe7NGjKRl5DTOMVfG5X1TgU8sQy/l5Ix2rpYEzVWLY1JuFkdiZpMywiT0BQIDAQAB");
				bkey = encoder.encode(bkey).getBytes("UTF-8");
				uiPwd = new String(bkey, "UTF-8");
			} catch (Exception e) {
				// Exceptions are only printed; uiPwd is reassigned only when every step succeeds.
				e.printStackTrace();
			}
		}
	}
		
}
