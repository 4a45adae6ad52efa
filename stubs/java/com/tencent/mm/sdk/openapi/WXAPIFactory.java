/*
 * Stand-in for the WeChat open SDK: makes the link to the WeChat client (sign-in, share and pay
 * services; no WeChat here). The stand-in client counts as installed. Each sendReq answers on
 * the main thread to the context the link was made with, when that context is an
 * IWXAPIEventHandler:
 * - sign-in (SendAuth.Req): ERR_OK with the auth code named by the system property
 *   coach.wechat.account, or ERR_USER_CANCEL when it is unset;
 * - share (SendMessageToWX.Req): ERR_OK;
 * - pay (PayReq): unpaid, ERR_USER_CANCEL, unless a test called setPaid(true) (then ERR_OK).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static volatile boolean paid;

	/** Test hook: makes later WeChat payments answer paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Client(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Client(context);
	}

	private static final class Client implements IWXAPI {
		private final Context context;

		Client(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			final BaseResp resp;
			if (req instanceof SendAuth.Req) {
				String account = System.getProperty("coach.wechat.account", "");
				int code = account.length() > 0 ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
				resp = new SendAuth.Resp(code, req.transaction, account.length() > 0 ? account : null,
						((SendAuth.Req) req).state);
			} else if (req instanceof PayReq) {
				resp = new BaseResp(paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL, req.transaction);
			} else {
				resp = new BaseResp(BaseResp.ErrCode.ERR_OK, req.transaction);
			}
			if (context instanceof IWXAPIEventHandler) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						((IWXAPIEventHandler) context).onResp(resp);
					}
				});
			}
			return true;
		}

		/** Answers come straight to the handler (see sendReq), so no intent carries one. */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}
	}
}
