/*
 * When the animation ends, empties the birthday input and sets its text colour back to the main
 * text colour. The start and repeat callbacks do nothing.
 */
package com.talrinor.wepay.widget.input;

import android.view.animation.Animation;

import com.talrinor.wepay.R;

/**
 * Clears the birthday input when the animation ends.
 */
final class ClearAnimationListener implements Animation.AnimationListener {

	final CPBirthDayMsgInput birthDayInput;

	private final EditMarker callback;

	ClearAnimationListener(CPBirthDayMsgInput birthDayInput) {
		this.birthDayInput = birthDayInput;
		this.callback = null;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		birthDayInput.setText("");
		//清空之后，将日期的颜色恢复为默认颜色
		birthDayInput.setTextColor(birthDayInput.getResources()
				.getColor(R.color.wepay_txt_main));
		if (callback != null) {
			EditMarker marker = callback;
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

}
