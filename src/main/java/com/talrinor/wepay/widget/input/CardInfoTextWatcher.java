/*
 * Text watcher for the card info fields. Before each change it snapshots the expiry and the CVV.
 * After the change it runs a series of checks in order, and for one edit several of them can
 * apply. It disables the ID inputs and resets the logo when the focused card number is emptied. It
 * moves focus from expiry to CVV once a credit card's expiry is valid, and it re-enables the ID
 * inputs once the bank input is complete.
 */
package com.talrinor.wepay.widget.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.util.InputFocusHelper;

final class CardInfoTextWatcher implements TextWatcher {

	final CPCardInfoInput cardInfoInput;

	/**
	 * Values from the last beforeTextChanged; null until the first edit.
	 */
	String previousValid;
	String previousCvv;

	CardInfoTextWatcher(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
		previousValid = null;
		previousCvv = null;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		// Emptying the card number locks the ID inputs again and puts the default logo back.
		if (cardInfoInput.isBankInputFocused()
				&& TextUtils.isEmpty(cardInfoInput.bankCardInput
						.getBankCardNum())) {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			cardInfoInput.setIdInputsEnable(false);
			cardInfoInput.bankLogo
					.setImageUrl(null, R.drawable.wepay_icon_card);
		}

		if (cardInfoInput.nameInput.isFocused()
				&& TextUtils.isEmpty(cardInfoInput.nameInput.getText()
						.toString())) {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
		}

		// The automatic jump applies only when the matched card needs both CVV and expiry and the
		// expiry field has focus.
		if (cardInfoInput.bankCardInfo != null) {
			if (cardInfoInput.bankCardInfo.getCreditCVV()
					&& cardInfoInput.bankCardInfo.getCreditValid()
					&& cardInfoInput.validInput.hasFocus()) {

				if (CheckCodeValidator.isExpiryValid(cardInfoInput.validInput.getValid())) {
					/**
					 * 当信用卡的有效期输入完成之后，自动跳转到CVV2上
					 */
					InputFocusHelper.requestFocus(cardInfoInput.cvvInput);
				}
			}
		}

		// Completing the bank input unlocks the ID inputs that the empty-number branch above
		// disabled.
		if (cardInfoInput.isBankInputFocused()) {
			if (cardInfoInput.isInputComplete()) {

				cardInfoInput.setIdInputsEnable(true);
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;

			}
		}

		if (cardInfoInput.bankCardInput.isFocused()) {
			if (CheckCodeValidator.isBankCardNumValid(cardInfoInput.bankCardInput
					.getBankCardNum())) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}

		}

		if (cardInfoInput.validInput.isFocused()) {
			// Comparing with the snapshot ignores edits that leave the expiry unchanged.
			if (!cardInfoInput.validInput.getValid().equals(previousValid)) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}

		}
		if (cardInfoInput.cvvInput.isFocused()) {
			if (!cardInfoInput.cvvInput.getCVV().equals(previousCvv)) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}
		}

		if (cardInfoInput.idCardInput.isFocused()
				&& cardInfoInput.isIdNumValid()
				&& cardInfoInput.cardInfoListener != null) {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
		} else if (cardInfoInput.idCardInput.isFocused()
				&& !cardInfoInput.isIdNumValid()
				&& cardInfoInput.cardInfoListener != null) {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
		}

		// Runs whatever field has focus, as long as the ID field is visible and every input is
		// complete.
		if (cardInfoInput.idCardInput.isShown()
				&& cardInfoInput.isAllInputComplete()
				&& cardInfoInput.cardInfoListener != null) {
			if (!cardInfoInput.idShifted) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			} else {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}
		}

	
		if (cardInfoInput.nameInput.isFocused()
				&& !cardInfoInput.isAllInputComplete()
				&& cardInfoInput.cardInfoListener != null) {
			CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Both fields are read on every edit, whichever field is being edited.
		previousValid = cardInfoInput.validInput.getValid();
		previousCvv = cardInfoInput.cvvInput.getCVV();
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
