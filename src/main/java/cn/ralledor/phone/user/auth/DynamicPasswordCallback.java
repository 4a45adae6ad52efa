/*
 * Relays a dynamic-password request's outcome to a Handler: a retry toasts and posts code 22, and
 * onError posts a bare code 11 without reading the content.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

/**
 * 动态密码
 */
class DynamicPasswordCallback implements StatusListener {
	final DynamicPasswordApi owner;
	private final Handler handler;

	DynamicPasswordCallback(DynamicPasswordApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		MyApplication.showToast("");
		handler.sendMessage(handler.obtainMessage(22, ""));
	}

	@Override
	public void onError(String content) {
		Message msg = Message.obtain();
		// With a LoginHandler, code 11 calls onDynamicSent with a null obj and then falls through
		// to onOtherMessage.
		msg.what = 11;
		handler.sendMessage(msg);
	}

	@Override
	public void onFinish() {
	}
}
