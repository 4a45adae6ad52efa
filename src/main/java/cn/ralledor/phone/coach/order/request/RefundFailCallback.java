/*
 * Sends the reply's success value as a string: what=3 carrying it on a good reply, or an empty
 * what=4 message when the reply is not JSON or lacks the key.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class RefundFailCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	RefundFailCallback(final OrderApi api, final Handler handler) {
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
		String che_200ci = error;
		api.sendSuccess(handler, "");
		// Nothing is sent once the request is cancelled, but sendSuccess above still runs.
		if (!api.requestSender.isCancelled()) {
			try {
				JSONObject object = new JSONObject(che_200ci);
				String success = object.getString("success");
				Message message = Message.obtain();
				message.obj = success;
				message.what = 3;
				handler.sendMessage(message);
			} catch (JSONException e) {
				// This what=4 message has no obj, so the receiver gets null.
				handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, "");
	}
}
