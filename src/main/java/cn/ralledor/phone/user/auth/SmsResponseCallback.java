/*
 * Handles the response to SmsSender's verification-code request. A JSON object with both success
 * and message keys sends what 5 to the handler. Anything else sends 6, after trying to read the
 * first error message from an array. The finally block always toasts the resulting text.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

class SmsResponseCallback implements StatusListener {
	private final Handler handler;
	final SmsSender sender;

	SmsResponseCallback(SmsSender sender, Handler hd) {
		this.sender = sender;
		this.handler = hd;
	}

	@Override
	public void onRetry() {
		MyApplication.showToast("");
		handler.sendEmptyMessage(6);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(String code) {
		String info = "";
		try {
			try {
				JSONObject job = new JSONObject(code);
				// A missing success or message key throws just as a non-object body does, so that
				// case also takes the array branch and sends 6.
				String success = job.getString("success");
				info = job.getString("message");
				handler.sendEmptyMessage(5);

			} catch (Exception e) {
				try {
					JSONArray jsonArray = new JSONArray(code);
					// Only index 0 is read, and an empty array skips the loop, leaving info
					// untouched.
					if (jsonArray != null && jsonArray.length() > 0) {
						// 只取第一条错误信息
						for (int i = 0; i < 1; i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							String key = item.getString("key");
							info = item.getString("message");
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					info = "";

				}
				handler.sendEmptyMessage(6);
			}
		} finally {
			MyApplication.showToast(info);
		}

	}

}
