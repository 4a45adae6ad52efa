/*
 * Request parameters for SDK calls: a data payload plus sdk-prefixed version, client and device
 * fields, the device fields read from AppConfig when each instance is created.
 */
package com.talrinor.wepay.request;

import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.core.AppConfig;

public final class SdkRequestParam extends RequestParam {
	public String data;
	public String sdkAppVersion = "1.0";
	public String sdkFunVersion = "1.0";
	public String sdkDeviceId = AppConfig.getIMEI();
	public String sdkClientName = "android";
	public String sdkSimSerialNo = AppConfig.getIMSI();
	public String sdkMac = AppConfig.macAddress;
	public String sdkInternalSign;
	
	@Override
	protected final void onEncrypt() {
		
	}

	
}
