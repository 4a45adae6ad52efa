/*
 * After the remaining splash delay, toasts the certificate error and closes the payment activity
 * reached through handler.task.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.CountDownTimer;

import com.talrinor.wepay.widget.CPToast;

final class CertErrorTimer extends CountDownTimer {

    final CertResultHandler handler;

    private final String message;

    CertErrorTimer(CertResultHandler handler, long millisInFuture, long countDownInterval, String message) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
        this.message = message;
    }

    /**
     * Ticks are ignored; callers pass the delay as both the duration and the interval.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        CPToast.create(message).show();
        handler.task.activity.finish();
    }
}
