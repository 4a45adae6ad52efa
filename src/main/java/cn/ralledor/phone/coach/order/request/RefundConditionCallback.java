/*
 * All three callbacks use the tag "正在检查订单状态". onError parses a Refundinfo with api.parseRefundInfo
 * and sends it as what=3.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.Refundinfo;

import org.json.JSONException;

class RefundConditionCallback implements StatusListener {
	final OrderApi api;
	private final Handler handler;

	RefundConditionCallback(final OrderApi api, final Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		api.sendSuccess(handler, "正在检查订单状态");
		api.showNetworkError();
	}

	@Override
	public void onError(final String error) {
		api.sendSuccess(handler, "正在检查订单状态");
		// A cancelled request gets no message at all.
		if (!api.requestSender.isCancelled()) {
			try {
				final Refundinfo refund = api.parseRefundInfo(error);
				final Message message = Message.obtain();
				message.obj = refund;
				message.what = 3;
				handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				// Only JSONException is caught. A reply that fails to parse reports a server error
				// rather than a what=4 message.
				api.showServerError(handler, "");
			}
		}
	}

	@Override
	public void onFinish() {
		api.sendFailure(handler, "正在检查订单状态");
	}
}
