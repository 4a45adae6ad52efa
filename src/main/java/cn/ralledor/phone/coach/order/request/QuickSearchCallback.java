/*
 * Quick order search: api.parseOrderList turns the reply into a list, which is sent as what=3. On
 * any exception the reply goes to api.parseArrayMessages as what=4.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import java.util.ArrayList;

class QuickSearchCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	QuickSearchCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		api.sendSuccess(handler, "");
		api.showNetworkError();
	}

	@Override
	public void onError(String che_200ci) {
		api.sendSuccess(handler, "");
		// sendSuccess above runs even when the request was cancelled; only the message is skipped.
		if (!api.requestSender.isCancelled()) {
			try {
				// Raw ArrayList: the element type is whatever parseOrderList returns.
				final ArrayList list = api.parseOrderList(che_200ci,
						handler);
				final Message message = Message.obtain();
				message.obj = list;
				message.what = 3;
				handler.sendMessage(message);
			} catch (final Exception e) {
				api.parseArrayMessages(handler, che_200ci, 4);
			}
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, "");
	}
}
