/*
 * Runs when the slide animation ends. It fixes the ID card field at the target x, shows the name
 * field, requests focus on it, and then branches on whether the name is empty.
 */
package com.talrinor.wepay.widget.input;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.talrinor.wepay.util.InputFocusHelper;

final class SlideNameInListener implements Animation.AnimationListener {

	final CPCardInfoInput cardInfoInput;

	private final float targetX;

	SlideNameInListener(CPCardInfoInput cardInfoInput, float targetX) {
		this.cardInfoInput = cardInfoInput;
		this.targetX = targetX;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// View animations change only drawing, so the field's real position is set once the
		// animation is over.
		cardInfoInput.idCardInput.setX(targetX);
		cardInfoInput.nameInput.setVisibility(View.VISIBLE);

		InputFocusHelper.requestFocus(cardInfoInput.nameInput);
		// The name field is already visible and focused by the time this check runs.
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
