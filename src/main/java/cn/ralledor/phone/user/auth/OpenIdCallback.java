/*
 * Reads the open id, nickname and a sex field from a JSON object response and passes them with the
 * handler to LoginApi.bindWeChatAccount. Retry and finish do nothing. Any exception ends the
 * callback after the sendSuccess call.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.text.TextUtils;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONObject;

/**
 * 查询openid回调函数
 */
class OpenIdCallback implements StatusListener {
	final LoginApi service;
	private final Handler handler;

	OpenIdCallback(LoginApi service, Handler hd) {
		this.service = service;
		handler = hd;
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onError(String result) {
		if (!service.client.isCancelled()) {

			try {
				service.sendSuccess(handler, "");
				JSONObject jobj = new JSONObject(result);
				String open_id = jobj.getString("openid");
				String nickName = jobj.getString("nickname");
				String sex = jobj.getString("");
				// Sex is normalised before binding: an empty value becomes -1 and 2 becomes 0. Any
				// other value passes through, so 1 stays 1.
				if (TextUtils.isEmpty(sex)) {
					sex = "-1";
				} else {
					if ("2".equals(sex)) {
						sex = "0";
					}
				}
				service.bindWeChatAccount(open_id, sex, nickName, handler);
			} catch (Exception e) {
			}

		}

	}

}
