/*
 * Handles the ride-review submission reply. Unless the request was cancelled, onError posts the
 * server's message text with what 3 for status "0000" or what 4 otherwise.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONObject;

class EvaluationCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	EvaluationCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		// All three callbacks pass the same progress text to the api.
		api.sendSuccess(handler, "乘车点评提交中...");
		api.showNetworkError();
	}

	@Override
	public void onError(final String error) {
		final String che_200ci = error;
		api.sendSuccess(handler, "乘车点评提交中...");
		if (!api.requestSender.isCancelled()) {
			try {
				final JSONObject obj = new JSONObject(che_200ci);
				// Both branches post the same message field; only what differs, for example status
				// "0000" gives 3 and "1001" gives 4.
				if ("0000".equals(obj.getString("status"))) {
					final Message message_che_200ci = Message.obtain();
					message_che_200ci.obj = obj.getString("message");
					message_che_200ci.what = 3;
					handler.sendMessage(message_che_200ci);
				} else {
					final Message message_che_200ci = Message.obtain();
					message_che_200ci.what = 4;
					message_che_200ci.obj = obj.getString("message");
					handler.sendMessage(message_che_200ci);
				}
			} catch (Exception che200ci) {
				api.parseArrayMessages(handler, che_200ci, 4);
			}
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, "乘车点评提交中...");
	}
}
