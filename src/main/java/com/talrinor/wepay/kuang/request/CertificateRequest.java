/*
 * Request for the SDK certificate. Its constructor fills the device and version fields with fixed
 * values and AppConfig lookups, and onEncrypt changes nothing.
 */
package com.talrinor.wepay.kuang.request;

import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.core.AppConfig;

/**
 * 交易组件证书请求
 * 
 */
public class CertificateRequest extends RequestParam {

	/**
	 * Values are set here rather than in field initializers, so AppConfig.getIMEI() and getIMSI()
	 * are read each time a request is built; the MD5 and internal sign fields start null.
	 */
	public CertificateRequest() {
		sdkCertificateMD5 = null;
		sdkAppVersion = "1.0";
		sdkFunVersion = "1.0";
		sdkDeviceId = AppConfig.getIMEI();
		sdkClientName = "android";
		sdkSimSerialNo = AppConfig.getIMSI();
		sdkInternalSign = null;
	}

	public String sdkCertificateMD5;
	public String sdkAppVersion;
	public String sdkFunVersion;
	public String sdkDeviceId;
	public String sdkClientName;
	public String sdkSimSerialNo;
	public String sdkInternalSign;

	protected void onEncrypt() {
	}

}
