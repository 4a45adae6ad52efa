/*
 * Passes a registration reply to UserRegistrar.handleRegisterResult unless the client was
 * cancelled. onRetry reports a network error, and onFinish does nothing.
 */
package cn.ralledor.phone.user.auth;

import cn.ralledor.phone.app.util.StatusListener;

/**
 * 注册请求的回调
 */
class RegisterUserCallback implements StatusListener {
	final UserRegistrar registrar;

	RegisterUserCallback(UserRegistrar registrar) {
		this.registrar = registrar;
	}

	@Override
	public void onRetry() {
		registrar.sendSuccess(registrar.view, "");
		registrar.showNetworkError();

	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(String result) {
		if (!registrar.client.isCancelled()) {
			registrar.handleRegisterResult(result);
		}
	}
}
