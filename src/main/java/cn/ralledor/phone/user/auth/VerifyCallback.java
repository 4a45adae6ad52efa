/*
 * Reports the outcome of UserAccountApi's profile update. Retry and reply both call sendSuccess
 * first, finish calls sendFailure, and a reply goes to parseJsonObject with success code 3 and
 * failure code 4.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

/**
 * 修改个人信息
 */
class VerifyCallback implements StatusListener {
	final UserAccountApi owner;
	private final Handler handler;

	VerifyCallback(UserAccountApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		owner.sendSuccess(handler, "");
		owner.showNetworkError();
	}

	@Override
	public void onError(String content) {
		owner.sendSuccess(handler, "");
		owner.parseJsonObject(handler, content, 3, 4);
	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler, "");
	}
}
