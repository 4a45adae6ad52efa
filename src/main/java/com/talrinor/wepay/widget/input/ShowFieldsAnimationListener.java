/*
 * Runs when the card number slide ends. It fixes the card number field at the target x and resets
 * it to wrap its content. It then shows the CVV and expiry fields that the matched card needs and
 * requests focus on them. When every needed field already passes its check, the ID row is also
 * shown; otherwise the row is left as it is. Without matched card info only the position and size
 * are reset.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.util.InputFocusHelper;

final class ShowFieldsAnimationListener implements Animation.AnimationListener {

	final CPCardInfoInput cardInfoInput;

	private final float targetX;

	ShowFieldsAnimationListener(CPCardInfoInput cardInfoInput, float targetX) {
		this.cardInfoInput = cardInfoInput;
		this.targetX = targetX;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {		
		
		// View animations change only how the view is drawn, so the final position has to be set
		// here.
		cardInfoInput.bankCardInput.setX(targetX);
		FrameLayout.LayoutParams cardNumParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		cardInfoInput.bankCardInput.setLayoutParams(cardNumParams);
		if (cardInfoInput.bankCardInfo != null) {
			// When the card needs both fields the expiry request runs second, so it is the last
			// focus request made.
			if (cardInfoInput.bankCardInfo.getCreditCVV()) {
				cardInfoInput.cvvInput.setVisibility(View.VISIBLE);
				InputFocusHelper.requestFocus(
						cardInfoInput.cvvInput);//自定义的focus
											
			}
			if (cardInfoInput.bankCardInfo.getCreditValid()) {
				cardInfoInput.validInput.setVisibility(View.VISIBLE);
				InputFocusHelper.requestFocus(
						cardInfoInput.validInput);//自定义的focus				
			}

			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;

			// Three cases: both fields, CVV only, or expiry only. For example, a card needing only
			// CVV whose CVV passes isCvvValid shows the ID row, whatever the expiry field holds.
			if (cardInfoInput.bankCardInfo.getCreditCVV()
					&& cardInfoInput.bankCardInfo.getCreditValid()) {
				if (CheckCodeValidator.isExpiryValid(cardInfoInput.validInput
						.getValid())
						&& CheckCodeValidator.isCvvValid(cardInfoInput.cvvInput
								.getCVV())) {
					cardInfoInput.idLayout.setVisibility(View.VISIBLE);
					if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
							.getIdNum())) {							
						CPCardInfoInput.CardInfoListener idListener = cardInfoInput.cardInfoListener;
					}
				}
			} else if (cardInfoInput.bankCardInfo.getCreditCVV()) {
				if (CheckCodeValidator.isCvvValid(cardInfoInput.cvvInput
						.getCVV())) {
					cardInfoInput.idLayout.setVisibility(View.VISIBLE);
					if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
							.getIdNum())) {
						CPCardInfoInput.CardInfoListener idListener = cardInfoInput.cardInfoListener;
					}
				}
			} else if (cardInfoInput.bankCardInfo.getCreditValid()) {
				if (CheckCodeValidator.isExpiryValid(cardInfoInput.validInput
						.getValid())) {
					cardInfoInput.idLayout.setVisibility(View.VISIBLE);
					if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
							.getIdNum())) {
						CPCardInfoInput.CardInfoListener idListener = cardInfoInput.cardInfoListener;
					}
				}
			}

		}

	}

	@Override
	public final void onAnimationStart(final Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {

	}

}
