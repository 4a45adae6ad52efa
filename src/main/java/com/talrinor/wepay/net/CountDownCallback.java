/*
 * Wraps CountDownTimer as a 61-second countdown with one-second steps. It forwards each tick and
 * the finish to an optional SmsCountDownListener and tracks whether it is running and how many
 * seconds remain.
 */
package com.talrinor.wepay.net;

import android.os.CountDownTimer;

/**
 * 定时器回调
 */
public final class CountDownCallback extends CountDownTimer {

    //定时器是否正在计时
    private boolean running = false;
    //定时器的回调监听器
    private SmsCountDownListener listener = null;
    //剩余秒数
    private long secondsLeft;

    /**
     * 构造函数
     */
    public CountDownCallback() {

        // 61 seconds in total, ticking every second
        super(61 * 1000, 1000);
        // Not running (yet).
        running = false;
        //倒计时初值
        secondsLeft = 60 + 1;
    }

    public final void startCountdown() {
        // The guard keeps repeated calls during a run from restarting the count at 61 seconds.
        if (!running) {
            // Start timer
            start();
            running = true;
        }
    }

    public final void setListener(SmsCountDownListener listener) {
        this.listener = listener;
    }

    public final void stopCountdown() {

        // Stop the timer.
        cancel();
        // cancel does not trigger onFinish, so the listener is not told and secondsLeft keeps its
        // last value.
        running = false;
    }

    public final boolean isRunning() {
        return running;
    }

    public final long getSecondsLeft() {
        return secondsLeft;
    }

    @Override
    public final void onFinish() {
        running = false;
        // secondsLeft is reset to 0 only while a listener is attached.
        if (listener != null) {
            listener.onFinished();
            // All done!
            secondsLeft = 0;
        }
    }

    @Override
    public final void onTick(long duration) {
        // Set again on every tick, so the flag is true for the whole run.
        running = true;
        // duration is milliseconds until finish, and integer division gives whole seconds; for
        // example, 59500 gives 59. secondsLeft is updated only while a listener is attached.
        if (listener != null) {
            listener.onTick(duration / 1000);
            secondsLeft = duration / 1000;
        }
    }
}
