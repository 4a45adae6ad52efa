/*
 * Common request fields for subclasses: fixed version and client strings, plus device identifiers
 * read from AppConfig when each instance is created; sign starts null.
 */
package com.talrinor.wepay.request;

import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.core.AppConfig;

public abstract class BaseRequestParam extends RequestParam {
	public String appVersion = "1.0";
	public String funVersion = "1.0";
	public String deviceId = AppConfig.getIMEI();
	public String clientName = "android";
	public String simSerialNo = AppConfig.getIMSI();
	public String mac = AppConfig.macAddress;
	public String sign = null;
}
