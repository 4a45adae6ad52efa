/*
 * Handles the reply to UserAccountApi's password-change post. onError calls sendSuccess, reads
 * message and clienttoken from a JSON object, posts code 3 with the token, and toasts the message.
 * A reply missing any of these keys goes to parseArrayMessages with code 4 instead.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements StatusListener {
	final UserAccountApi owner;
	private final Handler handler;

	RegisterCallback(UserAccountApi owner, Handler handler) {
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
		String clienttoken = "";
		try {
			JSONObject jsonObject = new JSONObject(content);
			String message = jsonObject.getString("message");
			clienttoken = jsonObject.getString("clienttoken");
			// The value is ignored. A missing success key throws here, which diverts the reply to
			// the catch before anything is posted.
			jsonObject.getString("success");

			Message msg = Message.obtain();
			msg.obj = clienttoken;
			msg.what = 3;
			handler.sendMessage(msg);

			MyApplication.showToast(message);
		} catch (JSONException e) {
			owner.parseArrayMessages(handler, content,
					4);
		}
	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler, "");
	}
}
