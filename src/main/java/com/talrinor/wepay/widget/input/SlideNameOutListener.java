/*
 * Runs when the slide animation ends. It puts the ID card field at the target x, makes the name
 * field visible, requests focus on it, and branches on whether the name is empty.
 */
package com.talrinor.wepay.widget.input;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.talrinor.wepay.util.InputFocusHelper;

final class SlideNameOutListener implements Animation.AnimationListener {

	final CPCardInfoInput cardInfoInput;

	private final float targetX;

	SlideNameOutListener(CPCardInfoInput cardInfoInput, float targetX) {
		this.cardInfoInput = cardInfoInput;
		this.targetX = targetX;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {

		// The animation moved only the drawing, so setX gives the field its real final position.
		cardInfoInput.idCardInput.setX(targetX);
		cardInfoInput.nameInput.setVisibility(View.VISIBLE);

		InputFocusHelper.requestFocus(cardInfoInput.nameInput);
		// Both branches read the same listener; only the emptiness of the name decides which runs.
		if (!TextUtils.isEmpty(cardInfoInput.nameInput.getText().toString())) {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
		} else {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
		}
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

}
