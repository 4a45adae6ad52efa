/*
 * Continues login once the request answers. A body that parses as a JSON object goes, with the
 * stored open id, password and client info, to LoginApi.encryptAndLogin. Any other body is read as
 * an error array whose first message is toasted. Nothing runs once the client is cancelled.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆回调函数
 */
class LoginCallback implements StatusListener {
	private final String clientInfo;
	String tipText;
	private final String password;
	final LoginApi service;
	private final Handler handler;
	private final String openId;

	LoginCallback(LoginApi service, Handler hd, String openId,
			String password, String clientinfo) {
		this.service = service;
		this.handler = hd;
		this.openId = openId;
		this.password = password;
		this.clientInfo = clientinfo;
		tipText = "";
	}

	@Override
	public void onRetry() {

		service.sendSuccess(handler, tipText);
		service.showNetworkError();
	}

	@Override
	public void onFinish() {

		service.sendFailure(handler, tipText);
	}

	@Override
	public void onError(String result) {
		if (!service.client.isCancelled()) {
			String info = "";
			try {
				JSONObject object = new JSONObject(result);

				service.encryptAndLogin(object, openId, password, clientInfo,
						handler);

			} catch (JSONException e) {
				// Only index 0 is read. An empty array throws on getJSONObject(0), which is
				// caught, and info keeps its initial value.
				try {
					JSONArray array = new JSONArray(result);
					// 只取第一条错误信息
					for (int i = 0; i < 1; i++) {
						JSONObject item = array.getJSONObject(i);
						info = item.getString("message");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} finally {
					// Runs whether or not the array parsed, so every non-object body ends with
					// sendSuccess and a toast.
					service.sendSuccess(handler, tipText);

					MyApplication.showToast(info);
				}
			}

		}
	}

}
