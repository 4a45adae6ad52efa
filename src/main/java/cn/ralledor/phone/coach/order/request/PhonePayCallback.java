/*
 * Delivers the payment-parameter response. Text that parses as a JSON object is forwarded
 * unchanged as what 10; otherwise the parseArrayMessages result for code 9 is shown as a toast.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONObject;

class PhonePayCallback implements StatusListener {

	final OrderRequestApi owner;

    private final Handler handler;

    String message;

    PhonePayCallback(OrderRequestApi owner, Handler handler) {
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

		Log.i("pay", exception);
		// When the request was cancelled nothing is sent, sendSuccess included, though the text is
		// still logged.
		if(!owner.client.isCancelled()){
			owner.sendSuccess(handler,message);
			try {
				// The parsed object is discarded; parsing only checks that the text is a JSON
				// object.
				JSONObject json = new JSONObject(exception);
				Message msg = Message.obtain();
				msg.what = 10;
				msg.obj = exception;
				handler.sendMessage(msg);
			} catch (Exception e) {
				MyApplication.showToast(owner.parseArrayMessages(handler, exception, 9));
			}
		}

	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler,message);
	}

}
