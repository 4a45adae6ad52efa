/*
 * Delivers the winner-list response to the caller's Handler: the body arrives in onError, which
 * calls sendSuccess with the loading label and stops if the shared sender is cancelled; onRetry
 * also shows a network error and onFinish calls sendFailure.
 */
package cn.ralledor.phone.coach.festicity.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.festicity.bean.Laureates;

import java.util.List;

/**
 * Callback for the winner list. Success sends the parsed List<Laureates> as what=3, and any parse
 * failure goes to parseArrayMessages with code 4.
 */
class LaureatesCallback implements StatusListener {
	final FestivityRequest request;
	private final Handler handler;

	LaureatesCallback(FestivityRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		request.sendSuccess(handler, "获取中奖名单中");
		request.showNetworkError();
	}

	@Override
	public void onError(String responseInfo) {

		request.sendSuccess(handler, "获取中奖名单中");
		// The check follows sendSuccess, so the label call happens even when nothing is delivered.
		if (request.http.isCancelled())
			return;
		try {
			List<Laureates> laureateses = request.parseLaureates(responseInfo);
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = laureateses;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.getMessage();
			request.parseArrayMessages(handler, responseInfo, 4);
		}
	}

	@Override
	public void onFinish() {
		request.sendFailure(handler, "获取中奖名单中");
	}
}
