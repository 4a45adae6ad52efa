package cn.ralledor.phone.coach.order.ui;

import android.os.CountDownTimer;

import cn.ralledor.phone.R;

class PayResultCountDownTimer extends CountDownTimer {

	    PayResultCountDownTimer(PayResultActivity activity, long millisInFuture,
                                long countDownInterval) {
		super(millisInFuture, countDownInterval);
        this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		// On timeout, or when called early with the result, the timer stops so that the result is
		// shown once; the pending request is cancelled without interrupting it. The overlay is then
		// removed and a refresh failure is reported.
		cancel();
		if(activity.server!=null){
			activity.server.cancel(false);
		}
		activity.ff_over.removeView(activity.gfview);
		//刷新失败
		activity.setMsg(activity.getString(R.string.refresh_failed), 0);
		// Sharing still goes ahead, using whatever state returnMsg holds.
		activity.showResultView(activity.returnMsg);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {

	}

    final PayResultActivity activity;
}
