/*
 * Relays a LoginApi response to its handler: unless the client was cancelled, it calls sendSuccess
 * with tipText and then parseJsonObject on the body with codes 10 and 11. Retry also shows a
 * network error.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class CodeCallback implements StatusListener {
	final LoginApi service;
	private final Handler handler;
	/**
	 * Non-final and package-visible, so it can be set after construction; every handler call
	 * passes its current value.
	 */
	String tipText = "";

	CodeCallback(LoginApi service, Handler handler) {
		this.service = service;
		this.handler = handler;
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
			service.parseJsonObject(handler, result, 10, 11);
		}
	}
}
