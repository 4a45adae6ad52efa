/*
 * Builds a ResetPasswordUse from a password-reset response, holding the user id, active flag and
 * phone number. It sends that to the LoginHandler as what 5. A body that fails to parse goes to
 * parseArrayMessages with code 4. Retry shows a network error and sends 6, and finish sends 12.
 */
package cn.ralledor.phone.user.auth;

import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.user.bean.ResetPasswordUse;

import org.json.JSONObject;

/**
 * 重置密码回调
 */
class ResetPasswordCallback implements StatusListener {
	final LoginApi service;
	private final LoginHandler activityHandler;

	ResetPasswordCallback(LoginApi service, LoginHandler activityHandler) {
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
			JSONObject object = new JSONObject(result);
			ResetPasswordUse reset = new ResetPasswordUse();
			reset.setUserId(object.getString(""));
			reset.setActive(object.getBoolean("active"));
			reset.setPhoneNum(object.getString("phoneNum"));

			Message message = Message.obtain();
			message.obj = reset;
			message.what = 5;
			activityHandler.sendMessage(message);
		} catch (Exception e) {
			service.parseArrayMessages(activityHandler, result, 4);
		}

	}
}
