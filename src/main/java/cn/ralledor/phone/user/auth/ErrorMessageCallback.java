/*
 * Feeds a LoginApi response body to parseVipUser on a LoginHandler, calling sendSuccess with
 * tipText first. Retry follows sendSuccess with a network error, and finish calls sendFailure with
 * the same text. There is no cancellation check before parsing.
 */
package cn.ralledor.phone.user.auth;

import cn.ralledor.phone.app.util.StatusListener;

class ErrorMessageCallback implements StatusListener {
	private final LoginHandler activityHandler;
	String tipText;
	final LoginApi service;

	ErrorMessageCallback(LoginApi service, LoginHandler activityHandler) {
		this.service = service;
		this.activityHandler = activityHandler;
		tipText = "";
	}

	@Override
	public void onFinish() {

		service.sendFailure(activityHandler, tipText);
	}

	@Override
	public void onError(String result) {
		service.sendSuccess(activityHandler, tipText);
		service.parseVipUser(activityHandler, result);

	}

	@Override
	public void onRetry() {
		service.sendSuccess(activityHandler, tipText);
		service.showNetworkError();
	}
}
