/*
 * Forwards a response body to parseVipUser after sendSuccess with tipText, unless the client was
 * cancelled. Retry shows a network error, and finish does nothing.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class SimpleCallback implements StatusListener {
	final LoginApi service;
	private final Handler handler;
	String tipText = "";

	SimpleCallback(LoginApi service, Handler hd) {
		this.service = service;
		this.handler = hd;
	}

	@Override
	public void onRetry() {
		service.sendSuccess(handler, tipText);
		service.showNetworkError();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onError(String result) {
		if (!service.client.isCancelled()) {

			service.sendSuccess(handler, tipText);
			// The cast needs the constructor to have received a LoginHandler; any other Handler
			// throws ClassCastException here.
			service.parseVipUser((LoginHandler) handler, result);
		}

	}

}
