/*
 * Works like OrderStateCallback, but carries a caller-chosen request tag and tolerates a null
 * Handler.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class TaggedHandlerCallback implements StatusListener {

	final OftenUseServer presenter;

    /**
     * Passed to sendSuccess and sendFailure to identify the request.
     */
    private String requestTag;

    private Handler handler;

    public TaggedHandlerCallback(OftenUseServer presenter, String requestTag, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
        this.requestTag = requestTag;
    }

    @Override
	public void onRetry() {
		// With a null handler every handler call is skipped, yet onRetry still calls handleNoData
		// and onError drops the response.
		if (handler != null) {
			presenter.sendSuccess(handler, requestTag);
		}
		presenter.handleNoData();
	}

	@Override
	public void onError(String message) {
		if (handler != null) {
			presenter.sendSuccess(handler, requestTag);
			presenter.parseJsonObject(handler, message, 3, 4);
		}
	}

	@Override
	public void onFinish() {
		if (handler != null) {
			presenter.sendFailure(handler, requestTag);
		}
	}

}
