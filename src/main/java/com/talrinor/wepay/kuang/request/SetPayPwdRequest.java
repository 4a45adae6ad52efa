/*
 * Request for setting the pay password. onEncrypt encrypts only uiPayPwd, in place, with RSA and
 * then Base64; maskMobile and uiMoblie are sent as given.
 */
package com.talrinor.wepay.kuang.request;

import android.text.TextUtils;

import com.talrinor.network.protocol.RequestParam;

import sun.misc.BASE64Encoder;

import talrinor.app.server.util.RsaUtil;

public class SetPayPwdRequest extends RequestParam {
	public String merchantJdPin;
	public String merchantToken;
	public String merchantNum;
	public String maskMobile;
	public String uiPayPwd;
	public String merchantSign;
	public String uiMoblie;

	protected void onEncrypt() {
		// Skipped for null or empty input. On failure the trace is printed and uiPayPwd keeps the
		// value the caller set.
		if (!TextUtils.isEmpty(uiPayPwd)) {
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				byte[] bkey = RsaUtil.encryptByPublicKey(uiPayPwd.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4sxpaK+YCF1xJ3RIPLn3fGD2ssI/aEyLpxA4DwptUgxlHFCd7WoIEx/LzYkFJViS+oStbmVQmkJisFJlKSHY6xXX1ofFkw0gKyhdJ+RCwMtNud2TMe7NGjKRl5DTOMVfG5X1TgU8sQy/l5Ix2rpYEzVWLY1JuFkdiZpMywiT0BQIDAQAB");
				bkey = encoder.encode(bkey).getBytes("UTF-8");
				uiPayPwd = new String(bkey, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
