/*
 * Stand-in for the WeChat open SDK: a payment request (filled from the server's JSON).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
}
