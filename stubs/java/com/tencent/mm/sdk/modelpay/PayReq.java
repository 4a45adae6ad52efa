/*
 * Stand-in for the WeChat open SDK: a payment request (filled from the server's JSON). The
 * order number, amount and notify URL are what the stand-in's pay notice needs.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;

	/**
	 * The SDK's PayReq has none of these three fields.
	 */
	public String orderno;

	public String amount;

	public String notifyurl;
}
