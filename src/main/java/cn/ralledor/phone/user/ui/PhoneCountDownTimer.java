/*
 * Relabels ModifyPhoneActivity's btn_get_code with the remaining seconds on each CountDownTimer
 * tick, then restores and re-enables it when time runs out.
 */
package cn.ralledor.phone.user.ui;

import android.os.CountDownTimer;

import cn.ralledor.phone.R;

class PhoneCountDownTimer extends CountDownTimer {
	final ModifyPhoneCodeHandler parent;

	PhoneCountDownTimer(ModifyPhoneCodeHandler parent, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.parent = parent;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 179500 ms left shows as 179.
		long downTime = millisUntilFinished / 1000;
		parent.activity.btn_get_code.setText(String.format(parent.activity
				.getString(R.string.resend_validate), downTime));
	}

	@Override
	public void onFinish() {
		parent.activity.btn_get_code.setText(parent.activity
				.getString(R.string.regist_send_validate));
		parent.activity.btn_get_code.setEnabled(true);
	}

}
