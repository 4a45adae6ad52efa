/*
 * Turns the reply to a refund request into messages for the given handler. The reply string is
 * parsed by OrderApi.parseRefundCheck and posted with what 3. If it is not valid JSON, an empty
 * what 4 is posted instead. onRetry and onFinish only call the api's sendSuccess/showNetworkError
 * and sendFailure helpers.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.Refundinfo;

import org.json.JSONException;

class RefundTicketCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	RefundTicketCallback(final OrderApi api, final Handler handler) {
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
		api.sendSuccess(handler, "");
		// Once the request sender is cancelled, nothing is parsed or posted.
		if (!api.requestSender.isCancelled()) {
			try {
				final Refundinfo refund = api.parseRefundCheck(error);
				final Message message = Message.obtain();
				message.obj = refund;
				message.what = 3;
				handler.sendMessage(message);
			} catch (final JSONException e) {
				// A parse failure posts what 4 with no payload, so the receiver cannot tell which
				// field was bad.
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
