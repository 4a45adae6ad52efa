/*
 * Decides the next step once card info is matched. Debit cards, and credit cards that need neither
 * CVV nor expiry, call shiftIdInputOnFocus when both the card number and the ID number are valid.
 * Every other matched card calls shiftBankInput once its card number is valid. Nothing happens
 * while no card info is matched.
 */
package com.talrinor.wepay.widget.input;

import com.talrinor.wepay.kuang.bankcard.BankCardTypes;
import com.talrinor.wepay.util.CheckCodeValidator;

final class CardValidateTask implements Runnable {

	final CPCardInfoInput cardInfoInput;

	CardValidateTask(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;

	}

	@Override
	public final void run() {
		if (cardInfoInput.bankCardInfo != null) {
			// True for debit cards and for credit cards that ask for neither CVV nor expiry.
			if (BankCardTypes
					.isDebitCard(cardInfoInput.bankCardInfo.bankCardType)
					|| (BankCardTypes.isCreditCard(cardInfoInput.bankCardInfo
							.bankCardType) && !cardInfoInput.bankCardInfo
							.getCreditCVV() && !cardInfoInput.bankCardInfo
							.getCreditValid())) {

				if (CheckCodeValidator
						.isBankCardNumValid(cardInfoInput.bankCardInput.getBankCardNum())) {

					if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
							.getIdNum())) {
						CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
						if (CheckCodeValidator.isIdNumValid(cardInfoInput.idCardInput
								.getIdNum())) {
							cardInfoInput.shiftIdInputOnFocus();
						}
					}

				}
			} else {
				// Reached by credit cards that need CVV or expiry, and by any type that neither
				// isDebitCard nor isCreditCard accepts.
				if (CheckCodeValidator
						.isBankCardNumValid(cardInfoInput.bankCardInput.getBankCardNum())) {
					cardInfoInput.shiftBankInput();

				}
			}
		}

	}
}
