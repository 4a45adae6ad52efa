/*
 * Unless the client is cancelled, calls sendSuccess with tipText and then parseJsonObject on the
 * response body with codes 8 and 9. Retry adds a network error, and finish calls sendFailure.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class TipCallback implements StatusListener {
	private final Handler handler;
	String tipText = "";
	final LoginApi service;

	TipCallback(LoginApi service, Handler hd) {
		this.service = service;
		handler = hd;
	}

	@Override
	public void onRetry() {
		service.sendSuccess(handler, tipText);
		service.showNetworkError();
	}

	@Override
	public void onFinish() {
		service.sendFailure(handler, tipText);
	}

	@Override
	public void onError(String result) {
		if (!service.client.isCancelled()) {

			service.sendSuccess(handler, tipText);
			service.parseJsonObject(handler, result, 8, 9);
		}
	}
}
