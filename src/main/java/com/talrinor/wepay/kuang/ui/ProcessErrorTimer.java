/*
 * CountDownTimer that ignores ticks. When the given time runs out, it shows its message as a toast
 * and finishes the activity reached through the handler's task.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.CountDownTimer;

import com.talrinor.wepay.widget.CPToast;

/**
 * Shows the error of the first process query and closes the activity once the minimum splash
 * time is over.
 */
final class ProcessErrorTimer extends CountDownTimer {

    final ProcessResultHandler handler;

    private final String message;

    ProcessErrorTimer(ProcessResultHandler handler, long millisInFuture, long countDownInterval, String message) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The toast is shown before finish, so the message is already queued while the activity
        // closes.
        CPToast.create(message).show();
        handler.task.activity.finish();
    }
}
