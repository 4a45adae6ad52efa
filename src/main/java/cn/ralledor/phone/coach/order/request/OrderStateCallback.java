/*
 * Forwards an OftenUseServer response to parseJsonObject with codes 3 and 4, passing an empty tag
 * to sendSuccess and sendFailure; a retry calls handleNoData.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class OrderStateCallback implements StatusListener {

	final OftenUseServer presenter;

	private final Handler handler;
	OrderStateCallback(OftenUseServer presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		presenter.sendSuccess(handler, "");
		presenter.handleNoData();
	}

	@Override
	public void onError(String exception) {
		// sendSuccess comes before parsing, as in the other callbacks.
		presenter.sendSuccess(handler, "");
		presenter.parseJsonObject(handler,exception,3,4);
	}

	@Override
	public void onFinish() {
		presenter.sendFailure(handler, "");
	}

}
