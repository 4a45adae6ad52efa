/*
 * Receives the outcome of the add-passenger request and reports it to the handler with an empty
 * tag. onRetry calls sendSuccess and then shows the network error, and onFinish calls sendFailure.
 * onError also calls sendSuccess, then parses the given string into an OftenUse and posts it with
 * what 3.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.OftenUse;

class AddPassengerCallback implements StatusListener {
	final OftenUseServer server;
	private final Handler handler;
	private final String requestTag;

	AddPassengerCallback(final OftenUseServer server, final Handler handler) {
		this.server = server;
		this.handler = handler;
		requestTag = "";
	}

	@Override
	public void onRetry() {
		server.sendSuccess(handler, requestTag);
		server.showNetworkError();
	}

	@Override
	public void onError(String error) {
		String che_200ci = error;
		server.sendSuccess(handler, requestTag);
		try {
			final OftenUse use = server.parseOftenUse(che_200ci, handler);
			final Message message = Message.obtain();
			message.obj = use;
			message.what = 3;
			handler.sendMessage(message);
		} catch (final Exception e) {
			// Any exception, including a JSON error, passes the raw string to parseArrayMessages
			// with code 4.
			server.parseArrayMessages(handler, che_200ci, 4);
		}
	}

	@Override
	public void onFinish() {
		server.sendFailure(handler, requestTag);

	}
}
