/*
 * Carries the account id, name and both passwords for UserRegistrar. When the reply arrives and
 * the registrar's client is not cancelled, it passes them with the reply to
 * encryptAndRegisterWithActivation. Retry and finish report through the registrar's view Handler.
 */
package cn.ralledor.phone.user.auth;

import cn.ralledor.phone.app.util.StatusListener;

class RetryPasswordCallback implements StatusListener {
	final UserRegistrar owner;
	private final String id;
	private final String userName;
	private final String oldPwd;
	private final String newPwd;

	RetryPasswordCallback(UserRegistrar owner, String id, String userName,
			String oldPwd, String newPwd) {
		this.owner = owner;
		this.id = id;
		this.userName = userName;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	@Override
	public void onRetry() {
		owner.sendSuccess(owner.view, "");
		owner.showNetworkError();
	}

	@Override
	public void onError(String content) {
		if (!owner.client.isCancelled()) {
			owner.encryptAndRegisterWithActivation(id, userName, oldPwd, newPwd, content);
		}
	}

	@Override
	public void onFinish() {
		owner.sendFailure(owner.view, "");
	}

}
