/*
 * Focus listener for a card info field. A field that gains focus is widened to its parent's width.
 * If the bank input had been shifted, it is restored and the ID row is hidden. A field that loses
 * focus goes back to wrapping its content, and if the card number is valid and a listener is set,
 * the bank picker is hidden.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.talrinor.wepay.util.CheckCodeValidator;

final class FieldFocusChangeListener implements View.OnFocusChangeListener {

	final CPCardInfoInput cardInfoInput;

	FieldFocusChangeListener(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The view must be an EditText or this cast throws ClassCastException.
		EditText input = (EditText) v;
		if (hasFocus) {

			// MATCH_PARENT width while focused; the else branch returns to WRAP_CONTENT.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			input.setLayoutParams(params);
			if (CheckCodeValidator
					.isBankCardNumValid(cardInfoInput
							.getBankCardNum())) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}

			// The ID row is hidden while the bank input returns to its unshifted place.
			if (cardInfoInput.bankShifted) {

				cardInfoInput.restoreBankInput();

				cardInfoInput.idLayout.setVisibility(View.GONE);
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			input.setLayoutParams(params);
			if (CheckCodeValidator
					.isBankCardNumValid(cardInfoInput
							.bankCardInput.getBankCardNum())) {

				// The picker is hidden only when a listener is set; with none, a valid number
				// leaves the picker as it is.
				if (cardInfoInput.cardInfoListener != null) {
					CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
					// 银行卡号验证完毕之后，隐藏银行picker
					cardInfoInput.pickerLayout.setVisibility(View.GONE);
				}

			} else {
				if (cardInfoInput.cardInfoListener != null) {
					CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
				}
			}

		}
	}

}
