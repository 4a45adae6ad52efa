/*
 * Forwards UserRegistrar request events. A retry reports through the registrar's view Handler and
 * shows a network error. A reply goes to handleRegisterResult unless the registrar's client was
 * cancelled.
 */
package cn.ralledor.phone.user.auth;

import cn.ralledor.phone.app.util.StatusListener;

class ProgressCallback implements StatusListener {
	final UserRegistrar owner;

	ProgressCallback(UserRegistrar owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.sendSuccess(owner.view, "");
		owner.showNetworkError();
	}

	@Override
	public void onError(String content) {
		if (!owner.client.isCancelled()) {
			owner.handleRegisterResult(content);
		}
	}

	@Override
	public void onFinish() {
	}
}
