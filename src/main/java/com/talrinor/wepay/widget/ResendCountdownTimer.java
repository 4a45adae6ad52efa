/*
 * Waits once for 500 ms and does nothing per tick. When the wait ends, it shows and enables the
 * owner's keyboard view, but only if the owner's current edit field still has focus.
 */
package com.talrinor.wepay.widget;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 倒计时的counter
 *
 */
final class ResendCountdownTimer extends CountDownTimer {
	final CustomKeyboardManager owner;

	ResendCountdownTimer(CustomKeyboardManager customKeyboardManager) {
		// Because the total time equals the interval, the timer amounts to a single delay.
		super(500L, 500L);
		this.owner = customKeyboardManager;
	}

	/**
	 * 完成
	 */
	@Override
	public final void onFinish() {
		if(owner.currentEdit.isFocused()){
			owner.keyboardView.setVisibility(View.VISIBLE);
			owner.keyboardView.setEnabled(true);
			if(owner.stateListener != null){
				KeyboardStateListener listener = owner.stateListener;
			}
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

}
