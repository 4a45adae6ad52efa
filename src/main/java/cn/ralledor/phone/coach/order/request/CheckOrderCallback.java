/*
 * onRetry and onError first call api.sendSuccess with requestTag, and onFinish calls sendFailure
 * with it. onError hands the raw reply to api.parseJsonArray with 3 and 4 as the message codes.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class CheckOrderCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;
	/**
	 * Empty by default; package-private so the caller can set it before the request.
	 */
	String requestTag;

	CheckOrderCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
		requestTag = "";
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, requestTag);
	}

	@Override
	public void onError(final String error) {
		api.sendSuccess(handler, requestTag);
		api.parseJsonArray(handler, error, 3, 4);
	}

	@Override
	public void onRetry() {
		api.sendSuccess(handler, requestTag);
		api.showNetworkError();
	}

}
