/*
 * Turns a LoginApi response into a list of string maps via parseParameterList and posts it to the
 * handler as what 3. If anything in that step throws, the body goes to parseArrayMessages with
 * code 4 instead. Retry only shows a network error; finish does nothing.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import java.util.ArrayList;
import java.util.HashMap;

class ListResultCallback implements StatusListener {
	final LoginApi service;
	private final Handler handler;

	ListResultCallback(LoginApi service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		service.showNetworkError();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onError(String result) {
		service.sendSuccess(handler, "");
		try {
			ArrayList<HashMap<String, String>> addVipUserList = service
					.parseParameterList(result);
			Message message = Message.obtain();
			message.obj = addVipUserList;
			message.what = 3;
			handler.sendMessage(message);
		} catch (Exception e) {
			// Catches any exception from parsing or posting, so a non-list body always ends here.
			service.parseArrayMessages(handler, result, 4);
		}

	}

}
