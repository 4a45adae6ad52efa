/*
 * Waits out the logo screen and calls gotoHome once the full time has elapsed. Ticks do nothing,
 * so countDownInterval has no visible effect.
 */
package cn.ralledor.phone.ui;

import android.os.CountDownTimer;

class LogoCountDownTimer extends CountDownTimer {
	final LogoActivity activity;

	LogoCountDownTimer(LogoActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.gotoHome();
	}
}
