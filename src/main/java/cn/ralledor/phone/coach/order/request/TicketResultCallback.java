/*
 * Reads the ticket-result reply, which nests a data JSON string, and sends what 13 with no object
 * when data.status is 3, otherwise 14.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class TicketResultCallback implements StatusListener{
	
	final OrderRequestApi owner;

    private final Handler handler;

    String message;

    TicketResultCallback(OrderRequestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
        message = "";
    }
	
	@Override
	public void onRetry() {
		// Retry sends 12 without calling sendSuccess, and onFinish does nothing.
		handler.sendEmptyMessage(12);
	}
	
	@Override
	public void onError(String exception) {

		// Every "(" and ")" is removed, not only the outer ones, so parentheses inside values are
		// lost too.
		exception = exception.replace("(", "").replace(")", "");
        try {
			JSONObject rs = new JSONObject(exception);
			// data is read as a string and parsed again, so it must itself be JSON object text; a
			// failure falls to the code-14 toast.
			JSONObject data = new JSONObject(rs.getString("data"));
			switch (data.getInt("status")) {
			case 3:
				Message msg = Message.obtain();
				msg.what = 13;
				msg.obj = null;
				handler.sendMessage(msg);
				break;
			default:
				handler.sendEmptyMessage(14);
				break;
			}

		} catch (JSONException e) {
            MyApplication.showToast(owner.parseArrayMessages(handler, exception, 14));
        }
	}

	@Override
	public void onFinish() {
		
	}
	
}
