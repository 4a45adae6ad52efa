/*
 * Handles the assessment-orders reply. onError parses the string as JSON and, unless the request
 * was cancelled, posts the parsed order list as what 3 when status is "0000", or otherwise the
 * message text as what 4.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import java.util.ArrayList;

import org.json.JSONObject;

class AssessmentOrdersCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	AssessmentOrdersCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		api.sendSuccess(handler, "");
		api.showNetworkError();
	}

	@Override
	public void onError(final String error) {
		final String che_200ci = error;
		api.sendSuccess(handler, "");
		// A cancelled request posts nothing, even though sendSuccess has already run.
		if (!api.requestSender.isCancelled()) {
			try {
				final JSONObject obj = new JSONObject(che_200ci);
				if ("0000".equals(obj.getString("status"))) {
					final ArrayList list = api
							.parseAssessmentOrders(che_200ci);
					final Message m = Message.obtain();
					m.obj = list;
					m.what = 3;
					handler.sendMessage(m);
				} else {
					final Message m = Message.obtain();
					m.what = 4;
					m.obj = obj.getString("message");
					handler.sendMessage(m);
				}
			} catch (Exception e) {
				// Malformed JSON, a missing status or message key, or any parse failure falls back
				// to parseArrayMessages with code 4.
				api.parseArrayMessages(handler, che_200ci, 4);
			}
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, "");
	}
}
