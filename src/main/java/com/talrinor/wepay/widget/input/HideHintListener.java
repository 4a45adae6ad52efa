/*
 * On an edit click while the bank input is not shifted, hides the bank picker and then checks the
 * card number. A click while the bank input is shifted does nothing.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;

import com.talrinor.wepay.util.CheckCodeValidator;

final class HideHintListener implements EditClickListener {

	final CPCardInfoInput cardInfoInput;

	HideHintListener(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
	}

	@Override
	public final void onEditClick() {
		if (!cardInfoInput.bankShifted) {
			cardInfoInput.pickerLayout.setVisibility(View.GONE);
			if (CheckCodeValidator.isBankCardNumValid(cardInfoInput.bankCardInput.getBankCardNum())) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}
		}
	}

}
