/*
 * Forwards a LoginApi response body to parseVipUser on a plain Handler after calling sendSuccess
 * with tipText. Retry adds a network error after sendSuccess, and finish calls sendFailure.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class JsonCheckCallback implements StatusListener {
	private final Handler handler;
	/**
	 * Package-visible and non-final, so it can be set before the request; each sendSuccess and
	 * sendFailure call passes it.
	 */
	String tipText = "";
	final LoginApi service;

	JsonCheckCallback(LoginApi service, Handler hd) {
		this.service = service;
		this.handler = hd;
	}

	@Override
	public void onFinish() {
		service.sendFailure(handler, tipText);
	}

	@Override
	public void onError(String result) {
		service.sendSuccess(handler, tipText);
		try {
			JSONObject jsonObj = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		service.parseVipUser(handler, result);

	}

	@Override
	public void onRetry() {
		service.sendSuccess(handler, tipText);
		service.showNetworkError();
	}
}
