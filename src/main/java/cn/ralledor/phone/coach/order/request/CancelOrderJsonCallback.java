/*
 * Handles the cancel-by-id response. A JSON object holding both "message" and "success" sends 3,
 * and any other text goes to parseArrayMessages with 4.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderJsonCallback implements StatusListener{

	final OrderRequestApi owner;

	private final Handler handler;

	String  message;

	CancelOrderJsonCallback(OrderRequestApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
		message ="";
	}

	@Override
	public void onRetry() {
		owner.sendSuccess(handler,message);
		// A retry skips parsing and reports code 4 straight away.
		handler.sendEmptyMessage(4);
	}

	@Override
	public void onError(String exception) {
		owner.sendSuccess(handler,message);
		try {
			JSONObject jsonObject = new JSONObject(exception);
			// Both values are read only so that the keys are required, because getString throws
			// JSONException when either is absent.
			jsonObject.getString("message");
			jsonObject.getString("success");
			handler.sendEmptyMessage(3);
		} catch (JSONException e) {
            owner.parseArrayMessages(handler, exception,4);
		}

	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler,message);
	}
}
