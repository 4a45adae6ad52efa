/*
 * Turns the reply to an order query into messages for the given handler. A reply that
 * OrderApi.parseOrderInfo accepts is posted as an Orders object with what 3. Text it rejects as
 * JSON goes to parseArrayMessages with code 4.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.Orders;

import org.json.JSONException;

class UnfinishedOrdersCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	UnfinishedOrdersCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		api.sendSuccess(handler, "");
		api.showNetworkError();
	}

	@Override
	public void onError(String error) {
		String che_200ci = error;
		api.sendSuccess(handler, "");
		// Once the request sender is cancelled, no message is posted.
		if (!api.requestSender.isCancelled()) {
			try {
				Orders order = api.parseOrderInfo(che_200ci);
				Message message_order = Message.obtain();
				message_order.obj = order;
				message_order.what = 3;
				handler.sendMessage(message_order);
			} catch (JSONException e) {
				// The raw reply, not a parsed object, is passed on, so parseArrayMessages reads it
				// a second way.
				api.parseArrayMessages(handler, che_200ci, 4);
			}
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, "");
	}
}
