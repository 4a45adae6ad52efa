/*
 * Runs when the card number slide ends. It fixes the card number field's x and wrap size and shows
 * the CVV and expiry fields the matched card needs, without moving focus. The ID row is then shown
 * when every needed field passes its check and hidden when one fails. With a valid ID number as
 * well, shiftIdInputOnFocus is called.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.talrinor.wepay.util.CheckCodeValidator;

final class ValidateFieldsAnimationListener implements Animation.AnimationListener {

	final CPCardInfoInput cardInfoInput;

	private final float targetX;

	ValidateFieldsAnimationListener(CPCardInfoInput cardInfoInput, float targetX) {
		this.cardInfoInput = cardInfoInput;
		this.targetX = targetX;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The view animation did not move the field itself, so its final x is applied here.
		cardInfoInput.bankCardInput.setX(targetX);
		FrameLayout.LayoutParams cardNumParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		cardInfoInput.bankCardInput.setLayoutParams(cardNumParams);

		// Without matched card info only the position and layout are reset.
		if (cardInfoInput.bankCardInfo != null) {
			if (cardInfoInput.bankCardInfo.getCreditCVV()) {
				cardInfoInput.cvvInput.setVisibility(View.VISIBLE);
			}
			if (cardInfoInput.bankCardInfo.getCreditValid()) {
				cardInfoInput.validInput.setVisibility(View.VISIBLE);
			}

			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;

			// For example, a card needing both fields with a valid expiry but a failing CVV hides
			// the ID row. A card that needs neither field leaves the row as it is.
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
						if (CheckCodeValidator
								.isIdNumValid(cardInfoInput.idCardInput
										.getIdNum())) {
							cardInfoInput.shiftIdInputOnFocus();
						}
					}
				} else {
					cardInfoInput.idLayout.setVisibility(View.GONE);
				}
			} else if (cardInfoInput.bankCardInfo.getCreditCVV()) {
				// CVV-only cards are judged on the CVV alone, whatever the expiry field holds.
				if (CheckCodeValidator.isCvvValid(cardInfoInput.cvvInput
						.getCVV())) {
					cardInfoInput.idLayout.setVisibility(View.VISIBLE);
					if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
							.getIdNum())) {
						CPCardInfoInput.CardInfoListener idListener = cardInfoInput.cardInfoListener;
						if (CheckCodeValidator
								.isIdNumValid(cardInfoInput.idCardInput
										.getIdNum())) {
							cardInfoInput.shiftIdInputOnFocus();
						}
					}
				} else {
					cardInfoInput.idLayout.setVisibility(View.GONE);
				}

			} else if (cardInfoInput.bankCardInfo.getCreditValid()) {
				// Expiry-only cards are judged on the expiry alone.
				if (CheckCodeValidator.isExpiryValid(cardInfoInput.validInput
						.getValid())) {
					cardInfoInput.idLayout.setVisibility(View.VISIBLE);
					if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
							.getIdNum())) {
						CPCardInfoInput.CardInfoListener idListener = cardInfoInput.cardInfoListener;
						if (CheckCodeValidator
								.isIdNumValid(cardInfoInput.idCardInput
										.getIdNum())) {
							cardInfoInput.shiftIdInputOnFocus();
						}
					}
				} else {
					cardInfoInput.idLayout.setVisibility(View.GONE);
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
