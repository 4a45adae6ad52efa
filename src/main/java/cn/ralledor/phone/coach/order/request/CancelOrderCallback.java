/*
 * Relays the result of the cancel-by-order-number request to a Handler through the owning
 * OrderRequestApi's helpers.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

class CancelOrderCallback implements StatusListener{
	
	final OrderRequestApi owner;

    private final Handler handler;

	String  message;

    CancelOrderCallback(OrderRequestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
		message ="";
    }
	
	@Override
	public void onRetry() {
		owner.sendSuccess(handler,message);
		owner.handleNoData();
	}
	
	@Override
	public void onError(String exception) {
		owner.sendSuccess(handler,message);
        // parseJsonObject receives the response text with codes 3 and 4, the same pair
        // CancelOrderJsonCallback sends directly.
        owner.parseJsonObject(handler, exception, 3,4);
        
	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler,message);
	}
}
