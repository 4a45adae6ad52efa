/*
 * Turns the lottery response into a Handler message: the body arrives in onError, which prints it,
 * calls sendSuccess with the loading label, stops if the shared sender is cancelled, and otherwise
 * extracts the strategylottery value.
 */
package cn.ralledor.phone.coach.festicity.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

class LotteryCallback implements StatusListener {
	final FestivityRequest request;
	private final Handler handler;

	LotteryCallback(FestivityRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		request.sendSuccess(handler, "更新数据中");
		request.showNetworkError();
	}

	@Override
	public void onError(String responseInfo) {
		System.out.println("抽奖结果" + responseInfo);
		request.sendSuccess(handler, "更新数据中");
		// Cancellation is checked after sendSuccess, so the label call still happens but no result
		// message is sent.
		if (request.http.isCancelled())
			return;

		try {
			String strategyname = request.parseStrategyLottery(responseInfo);
			Message msg = Message.obtain();
			msg.obj = strategyname;
			// what=3 carries the strategy name. Any parse failure is sent as code 4 through
			// parseArrayMessages, like the other callbacks.
			msg.what = 3;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			request.parseArrayMessages(handler, responseInfo, 4);
		}
	}

	@Override
	public void onFinish() {
		request.sendFailure(handler, "更新数据中");
	}
}
