/*
 * Animation listener that fixes the card number field of its CPCardInfoInput in place once the
 * slide ends; start and repeat do nothing.
 */
package com.talrinor.wepay.widget.input;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Ends the slide of the card number back into place: the field stays at targetX at full width
 * and shows its number grouped again.
 */
final class BankInputRestoreListener implements Animation.AnimationListener {

	final CPCardInfoInput cardInfoInput;

	private final float targetX;

	BankInputRestoreListener(CPCardInfoInput cardInfoInput, float targetX) {
		this.cardInfoInput = cardInfoInput;
		this.targetX = targetX;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Set after the slide because a view animation moves only the drawing, not the view's real
		// position.
		cardInfoInput.bankCardInput.setX(targetX);
		// New FrameLayout parameters give back the full parent width and content height, so the
		// field's parent must be a FrameLayout.
		cardInfoInput.bankCardInput.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Turning grouping back on rewrites the current text into groups of four at once.
		cardInfoInput.bankCardInput.setFormated(true);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
