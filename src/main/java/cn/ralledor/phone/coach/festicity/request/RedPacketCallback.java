/*
 * Handles the response to the share report: onError logs the body, then reads status and sends
 * what=3 with the coupon amount as text, or what=4 with the server's message; onRetry and onFinish
 * only drive the loading label and the network error.
 */
package cn.ralledor.phone.coach.festicity.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONObject;

class RedPacketCallback implements StatusListener {
	final FestivityRequest request;
	private final Handler handler;

	RedPacketCallback(FestivityRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		request.sendFailure(handler, "获取红包中...");
	}

	@Override
	public void onError(String responseInfo) {

		request.sendSuccess(handler, "获取红包中...");

		AppLog.info("shareSuccess", "shareSuccess:" + responseInfo);

		try {
			JSONObject jsonObject = new JSONObject(responseInfo);
			String status = jsonObject.getString("status");
			// Only the exact status string "0000" takes the success branch; any other value sends
			// the server's message instead.
			if ("0000".equals(status)) {
				Double couponamount = jsonObject.getDouble("couponamount");
				// intValue truncates toward zero, so a couponamount of 12.9 is sent as the string
				// "12".
				int amount = couponamount.intValue();
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = "" + amount;
				handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = jsonObject.getString("message");
				handler.sendMessage(msg);
			}
		} catch (Exception e2) {
			// Malformed JSON or a missing status, couponamount or message key ends here as
			// parseArrayMessages with code 4.
			request.parseArrayMessages(handler, responseInfo, 4);
		}
	}

	@Override
	public void onRetry() {
		request.sendSuccess(handler, "获取红包中...");
		request.showNetworkError();
	}
}
