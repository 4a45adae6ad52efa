/*
 * Animation listener for a CPCheckCodeInput that sets the input's text color back to the
 * wepay_txt_main color resource when the animation ends; start and repeat events do nothing.
 */
package com.talrinor.wepay.widget.input;

import android.view.animation.Animation;

import com.talrinor.wepay.R;

final class CheckCodeShakeListener implements Animation.AnimationListener {

	final CPCheckCodeInput input;
	private final EditMarker pendingListener;

	CheckCodeShakeListener(CPCheckCodeInput cpcheckcodeinput) {
		input = cpcheckcodeinput;
		pendingListener = null;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		input.setTextColor(input.getResources().getColor(
				R.color.wepay_txt_main));
		if (pendingListener != null) {
			EditMarker listener = pendingListener;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
