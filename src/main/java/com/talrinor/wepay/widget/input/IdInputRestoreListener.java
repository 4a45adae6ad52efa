/*
 * Animation listener that fixes the ID field in place when its slide ends and then moves focus to
 * it; start and repeat do nothing.
 */
package com.talrinor.wepay.widget.input;

import android.view.animation.Animation;

/**
 * Ends the slide of the ID number back into place: the field stays at targetX and gets focus.
 */
final class IdInputRestoreListener implements Animation.AnimationListener {

	final CPCardInfoInput cardInfoInput;

	private final float targetX;

	IdInputRestoreListener(CPCardInfoInput cardInfoInput, float targetX) {
		this.cardInfoInput = cardInfoInput;
		this.targetX = targetX;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Needed because a view animation moves only the drawing, so the field's real position has
		// to be set once the slide ends.
		cardInfoInput.idCardInput.setX(targetX);
		cardInfoInput.idCardInput.focusInput();
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
