/*
 * Counts down the payment time limit for PayActivity and passes the whole seconds left to
 * updateCountdown on each tick. When time runs out it shows 0:0, sets CoachGlobals.isSearching,
 * asks the server to cancel the order by its id, and closes the screen.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.CountDownTimer;

import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;

class PayCountDownTimer extends CountDownTimer {
    final PayActivity activity;

    PayCountDownTimer(PayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 1999 ms remaining shows as 1 second.
        long sec = millisUntilFinished / 1000;
        activity.updateCountdown(sec);
    }

    @Override
    public void onFinish() {
        CoachGlobals.isSearching = true;
        activity.tv_timeCount.setText("0:0");
        activity.downTime.cancel();
        activity.server.cancelOrder(ApiUrls.apiBaseUrl, activity.orders.getId() + "", activity.handler);
        activity.finish();
    }
}
