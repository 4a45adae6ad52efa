/*
 * Holds the registration input from UserRegistrar.checkUser until the key-fetch request answers,
 * then passes it with the response body to encryptAndRegister. Retry and finish events only
 * forward to the registrar's messaging helpers on its view.
 */
package cn.ralledor.phone.user.auth;

import cn.ralledor.phone.app.util.StatusListener;

/**
 * 获取加密公钥后继续注册的回调函数
 */
class CheckCallback implements StatusListener {
	private final String clientInfo;
	private final String password;
	final UserRegistrar registrar;
	private final String userName;

	CheckCallback(UserRegistrar registrar, String userName, String password,
			String clientInfo) {
		this.registrar = registrar;
		this.userName = userName;
		this.password = password;
		this.clientInfo = clientInfo;
	}

	@Override
	public void onRetry() {

		registrar.sendSuccess(registrar.view, "");
		registrar.showNetworkError();
	}

	@Override
	public void onFinish() {

		registrar.sendFailure(registrar.view, "");
	}

	@Override
	public void onError(String result) {
		// A cancelled client drops the response, so no register request follows a cancel.
		if (!registrar.client.isCancelled()) {
			registrar.encryptAndRegister(userName, password, clientInfo, result);
		}

	}

}
