/*
 * Keeps the matched card info in step with the card number field. Every mode change on that field
 * drops the matched card info and puts the default card icon back as the logo. For code 67 the
 * card number check runs on the number without its last character. For any other code it runs on
 * the full number, and a failing number also hides the bank picker if it is showing.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.widget.KeyboardModeListener;

final class BankCardKeyListener implements KeyboardModeListener {

	final CPCardInfoInput cardInfoInput;

	BankCardKeyListener(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
	}

	@Override
	public final void onModeChanged(CPEditText input, int sCode) {
		// Events from every other input are ignored, so one listener can be attached to several
		// fields.
		if (input.getId() == R.id.input_bankcardnum) {
			cardInfoInput.bankCardInfo = null;
			cardInfoInput.bankLogo.setImageUrl(null, R.drawable.wepay_icon_card);

			if (sCode == 67) {

				String cardNum = cardInfoInput.bankCardInput.getBankCardNum();
				// The length guard keeps substring from getting -1 as its end when the number is
				// empty.
				if (cardNum.length() > 0) {
					cardNum = cardNum.substring(0, cardNum.length() - 1);
					if (!CheckCodeValidator.isBankCardNumValid(cardNum)) {

						CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
					}
				}
			} else {

				if (!CheckCodeValidator.isBankCardNumValid(cardInfoInput.bankCardInput
						.getBankCardNum())) {
					CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
					// isShown is true only when the picker and all its ancestors are visible, so a
					// picker that is already hidden is left alone.
					if (cardInfoInput.pickerLayout.isShown()) {
						cardInfoInput.pickerLayout
								.setVisibility(View.GONE);
					}
				}
			}

		}

	}

}
