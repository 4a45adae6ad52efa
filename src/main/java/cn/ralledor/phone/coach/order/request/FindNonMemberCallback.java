/*
 * Looks up one order. onError parses the reply with api.parseSingleOrder and sends the Orders as
 * what=3. On a JSON error it falls back to api.parseArrayMessages with what=4.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.Orders;

import org.json.JSONException;

class FindNonMemberCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;
	String requestTag;

	FindNonMemberCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
		// requestTag starts empty and is package-private for the caller to set.
		requestTag = "";
	}

	@Override
	public void onRetry() {
		api.sendSuccess(handler, requestTag);
		api.showNetworkError();
	}

	@Override
	public void onError(final String error) {
		api.sendSuccess(handler, requestTag);
		try {
			final Orders order = api.parseSingleOrder(error, handler);
			final Message message_order = Message.obtain();
			message_order.obj = order;
			message_order.what = 3;
			handler.sendMessage(message_order);
		} catch (final JSONException e) {
			e.printStackTrace();
			api.parseArrayMessages(handler, error, 4);
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, requestTag);
	}
}
