/*
 * Handles the reply to UserAccountApi's verify-code check. After sendSuccess, a JSON object whose
 * success is true is posted as code 3 with the raw content and its message is toasted. Any other
 * reply goes to parseArrayMessages with code 4.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码
 */
class SuccessCallback implements StatusListener {
	final UserAccountApi owner;
	private final Handler handler;

	SuccessCallback(UserAccountApi owner, Handler handler) {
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
		try {
			JSONObject jsonObject = new JSONObject(content);
			// message is read before success is checked, so a reply without it takes the catch
			// path even when success is true.
			String message = jsonObject.getString("message");

			if (jsonObject.getBoolean("success")) {

				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 3;
				handler.sendMessage(msg);

				MyApplication.showToast(message);
			} else {
				owner.parseArrayMessages(handler, content,
						4);
			}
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
