/*
 * Handles the reply to a code check for UserRegistrar and sends results to registrar.view. A JSON
 * reply with success true is posted whole as what 7 and its message text is toasted. A reply with
 * success false, or text that cannot be parsed, goes to parseArrayMessages with code 8.
 */
package cn.ralledor.phone.user.auth;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证短信验证码回调
 */

class ActivatePhoneCallback implements StatusListener {
	final UserRegistrar registrar;

	ActivatePhoneCallback(UserRegistrar registrar) {
		this.registrar = registrar;
	}

	@Override
	public void onFinish() {

		registrar.sendFailure(registrar.view, "");
	}

	@Override
	public void onError(String result) {
		// After cancellation neither sendSuccess nor any result message is sent, unlike onRetry,
		// which always calls sendSuccess.
		if (!registrar.client.isCancelled()) {
			registrar.sendSuccess(registrar.view, "");
			try {
				JSONObject job = new JSONObject(result);
				// message is read before success, so a reply without a message field lands in the
				// catch and is treated as a failure even if success is true.
				String info = job.getString("message");
				boolean success = job.getBoolean("success");
				if (success) {
					Message message = Message.obtain();
					message.obj = result;
					message.what = 7;
					registrar.view.sendMessage(message);

					MyApplication.showToast(info);
				} else {

					registrar.parseArrayMessages(registrar.view, result, 8);
				}
			} catch (JSONException e) {

				registrar.parseArrayMessages(registrar.view, result, 8);
			}
		}

	}

	@Override
	public void onRetry() {
		registrar.sendSuccess(registrar.view, "");
		registrar.showNetworkError();

	}
}
