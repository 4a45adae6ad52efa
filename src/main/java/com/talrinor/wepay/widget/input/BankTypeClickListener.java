/*
 * Handles a tap on the bank type picker. It hides the picker and builds a BankCardDetail from the
 * card type position and the bank position. That detail is matched to card info, and the result
 * becomes the current card info before the card type display is refreshed.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;

final class BankTypeClickListener implements View.OnClickListener {

	final CPCardInfoInput cardInfoInput;

	BankTypeClickListener(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
	}

	@Override
	public final void onClick(View v) {

		cardInfoInput.pickerLayout.setVisibility(View.GONE);
		CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;

		// 根据选中的卡类型和银行匹配卡信息
		BankCardDetail detail = new BankCardDetail();

		// Position 0 maps to CREDIT and position 1 to DEBIT; any other position leaves
		// bankCardType at whatever BankCardDetail starts with.
		if (cardInfoInput.bankTypePicker.getCurrentItem() == 0) {
			detail.bankCardType = "CREDIT";
		} else if (1 == cardInfoInput.bankTypePicker.getCurrentItem()) {
			detail.bankCardType = "DEBIT";
		}

		// The bank picker position is used as an index into the bank list for the chosen type, so
		// it must be below that list's size or get throws.
		detail.bankCodeEn = cardInfoInput
				.getBanksByCardType(detail.bankCardType)
				.get(
						cardInfoInput.bankPicker
								.getCurrentItem()).bankCodeEn;

		cardInfoInput.bankCardInfo = cardInfoInput.matchBankInfo(detail);
		cardInfoInput.updateCardType();
	}

}
