/*
 * Logs the outcome of the JD token submission and sends 16 on both retry and response, so the
 * receiving Handler cannot tell the two apart by code.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StatusListener;

class JdTokenCallback implements StatusListener{
	
	final OrderRequestApi owner;

    private final Handler handler;

    JdTokenCallback(OrderRequestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
	
	@Override
	public void onRetry() {
		AppLog.debug("payserver", "callbackJDtoken:noDataHanle");
		handler.sendEmptyMessage(16);
	}
	
	@Override
	public void onError(String exception) {
		AppLog.debug("payserver", "callbackJDtoken:netSuccessHanle" + exception);
		handler.sendEmptyMessage(16);
	}
	
	/**
	 * Nothing is sent on finish, and unlike the sibling callbacks this one never calls sendSuccess
	 * or sendFailure.
	 */
	@Override
	public void onFinish() {
		
	}

}
