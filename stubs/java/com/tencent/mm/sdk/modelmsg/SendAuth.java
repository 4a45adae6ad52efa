/*
 * Stand-in for the WeChat open SDK: the sign-in request and its answer (an auth code).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String code;
		public String state;

		/**
		 * The SDK's Resp has no such constructor.
		 */
		public Resp(int errCode, String transaction, String code, String state) {
			super(errCode, transaction);
			this.code = code;
			this.state = state;
		}
	}
}
