/*
 * Reports a LoginApi response to a LoginHandler by message code. A JSON object's message string
 * goes out as what 5. Any other body goes to parseArrayMessages with code 4. Retry shows a network
 * error and sends 6; finish sends 12.
 */
package cn.ralledor.phone.user.auth;

import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONObject;

class MessageCallback implements StatusListener {
	final LoginApi service;
	private final LoginHandler activityHandler;

	MessageCallback(LoginApi service, LoginHandler activityHandler) {
		this.service = service;
		this.activityHandler = activityHandler;
	}

	@Override
	public void onRetry() {
		service.showNetworkError();
		activityHandler.sendEmptyMessage(6);
	}

	@Override
	public void onFinish() {
		activityHandler.sendEmptyMessage(12);
	}

	@Override
	public void onError(String result) {
		try {
			// A body that is not an object, or an object with no message key, throws and falls to
			// the array path below.
			JSONObject object = new JSONObject(result);
			Message message = Message.obtain();
			String meag = object.getString("message");
			message.obj = meag;
			message.what = 5;
			activityHandler.sendMessage(message);
		} catch (Exception e) {

			service.parseArrayMessages(activityHandler, result, 4);
		}

	}
}
