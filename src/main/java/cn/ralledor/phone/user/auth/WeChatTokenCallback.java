/*
 * Chains the WeChat login. When the token reply arrives and LoginApi's client is not cancelled, it
 * calls fetchWeChatUserInfo with that content; retry and finish both send a failure to the
 * Handler.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

/**
 * 获取微信第三方TOKEN
 */
class WeChatTokenCallback implements StatusListener {
	final LoginApi owner;
	private final Handler handler;

	WeChatTokenCallback(LoginApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		owner.sendFailure(handler, "");

	}

	@Override
	public void onError(String content) {
		if (!owner.client.isCancelled()) {
			owner.fetchWeChatUserInfo(handler, content);
		}
	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler, "");
	}
}
