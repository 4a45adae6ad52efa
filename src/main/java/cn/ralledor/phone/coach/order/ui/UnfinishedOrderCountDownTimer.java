package cn.ralledor.phone.coach.order.ui;

import android.os.CountDownTimer;

import cn.ralledor.phone.MyApplication;

class UnfinishedOrderCountDownTimer extends CountDownTimer {


    UnfinishedOrderCountDownTimer(UnfinishedOrderActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds become whole seconds, so 59999 ms shows as 59.
        long remainTime = millisUntilFinished / 1000;
        activity.showCountdown(remainTime);
    }

    @Override
    public void onFinish() {
        MyApplication.showToast("该未完成订单已过时");
        // When time runs out, the timer is cancelled, the order is cancelled, and the screen
        // closes without waiting for the reply.
        activity.downTime.cancel();
        activity.payServer.cancelOrder(activity.currentHost, activity.unfinishedOrder.getId() + "", activity.payHandler);
        activity.finish();
    }

    final UnfinishedOrderActivity activity;
}
