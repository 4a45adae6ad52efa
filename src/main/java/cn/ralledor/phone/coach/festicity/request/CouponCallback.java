/*
 * All three callbacks call request with the same "获取优惠券中" tag: sendSuccess on onRetry and onError,
 * and sendFailure on onFinish.
 */
package cn.ralledor.phone.coach.festicity.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

/**
 * Callback for the user's coupon query. The reply, a JSON array of coupons, is sent as it came as
 * what=3.
 */
class CouponCallback implements StatusListener {
	final FestivityRequest request;
	private final Handler handler;

	CouponCallback(FestivityRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		request.sendSuccess(handler, "获取优惠券中");
		request.showNetworkError();
	}

	@Override
	public void onError(String responseInfo) {
		// sendSuccess runs before the cancel check, so it happens even when the reply is then
		// dropped.
		request.sendSuccess(handler, "获取优惠券中");
		if (request.http.isCancelled())
			return;
		Message msg = Message.obtain();
		msg.what = 3;
		// The body is passed unparsed; the receiver does the JSON work.
		msg.obj = responseInfo;
		handler.sendMessage(msg);
	}

	@Override
	public void onFinish() {
		request.sendFailure(handler, "获取优惠券中");
	}
}
