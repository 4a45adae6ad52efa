/*
 * Parses the payment-gateway list with Gson into WayOfPay items and sends it as what 3; any
 * exception shows the parseArrayMessages result for code 5 as a toast.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.StatusListener;

import com.google.gson.Gson;

import java.util.ArrayList;

class WayOfPayCallback implements StatusListener{
	
	final OrderRequestApi owner;

    private final Handler handler;

    String message;

    WayOfPayCallback(OrderRequestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
        message = "";
    }
	
	@Override
	public void onRetry() {
		owner.sendSuccess(handler,message);
		owner.handleNoData();
	}
	
	@Override
	public void onError(String exception) {
		owner.sendSuccess(handler,message);
		try {
			Gson gson = new Gson();
			// WayOfPayTypeToken supplies the generic List<WayOfPay> type that a plain class
			// literal cannot express; Gson builds an ArrayList for a List type, which this
			// assignment relies on.
			ArrayList<WayOfPay> paywayList = gson.fromJson(exception, new WayOfPayTypeToken(this).getType());

			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = paywayList;
			handler.sendMessage(msg);
		} catch (Exception e) {
			MyApplication.showToast(owner.parseArrayMessages(handler, exception, 5));
		}
	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler,message);
	}
}
