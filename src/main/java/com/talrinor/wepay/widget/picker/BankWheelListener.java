package com.talrinor.wepay.widget.picker;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BankInfo;

/**
 * 银行滚轮变化时，把卡类型和银行组成的银行卡信息通知给 changeListener。
 */
final class BankWheelListener implements WheelChangeListener {
	final BankCardPicker picker;

	BankWheelListener(BankCardPicker bankcardpicker) {
		picker = bankcardpicker;
	}

	@Override
	public final void onCardTypeChanged(int index) {
		if (picker.changeListener == null || picker.currentBanks == null || index < 0 || index >= picker.currentBanks.size()) {
			return;
		}
		BankInfo bankInfo = picker.currentBanks.get(index);
		BankCardDetail detail = new BankCardDetail();
		// Index 0 of the type wheel is credit and 1 is debit.
		detail.bankCardType = picker.cardTypeWheel.getCurrentItem() == 0 ? "CREDIT" : "DEBIT";
		detail.bankCodeEn = bankInfo.bankCodeEn;
		detail.bankName = bankInfo.bankName;
		detail.setBankInfo(bankInfo);
		picker.changeListener.onBankCardChanged(detail);
	}
}
