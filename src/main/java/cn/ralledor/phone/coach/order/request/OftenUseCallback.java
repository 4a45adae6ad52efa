/*
 * Turns an often-use change response from OftenUseServer into a what-3 Message carrying the parsed
 * OftenUseChange. Text that cannot be parsed goes to parseArrayMessages with 4.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;

import org.json.JSONException;

class OftenUseCallback implements StatusListener{

    final OftenUseServer presenter;

    private final Handler handler;
	final String  tag;

	OftenUseCallback(OftenUseServer presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
		tag ="";
	}
	
	@Override
	public void onRetry() {
		presenter.sendSuccess(handler,tag);
        presenter.handleNoData();
	}
	
	@Override
	public void onError(String exception) {
		// sendSuccess runs even when the request was cancelled; only the parsing and sending below
		// are skipped.
		presenter.sendSuccess(handler,tag);
		if(!presenter.requestSender.isCancelled()){
			try {
				// A JSONException from parsing diverts to the code-4 path instead of sending 3.
				OftenUseChange msg = presenter.parseOftenUseChange(exception, handler);
				Message message = Message.obtain();
				message.obj = msg;
				message.what =3;
				handler.sendMessage(message);
				} catch (JSONException e) {
					presenter.parseArrayMessages(handler, exception,4);
				}
		}
	}

	@Override
	public void onFinish() {
	    presenter.sendFailure(handler,tag);
	}
}
