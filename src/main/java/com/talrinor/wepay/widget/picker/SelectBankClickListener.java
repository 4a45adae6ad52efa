package com.talrinor.wepay.widget.picker;

import android.view.View;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BankInfo;

/**
 * “确定”：把两个滚轮选中的卡类型和银行组成银行卡信息，交给 selectListener。
 */
final class SelectBankClickListener implements View.OnClickListener {
	final BankCardPicker picker;

	SelectBankClickListener(BankCardPicker bankcardpicker) {
		picker = bankcardpicker;
	}

	@Override
	public final void onClick(View v) {
		int index = picker.bankWheel.getCurrentItem();
		if (picker.selectListener == null || picker.currentBanks == null || index < 0 || index >= picker.currentBanks.size()) {
			return;
		}
		BankInfo bankInfo = picker.currentBanks.get(index);
		BankCardDetail detail = new BankCardDetail();
		detail.bankCardType = picker.cardTypeWheel.getCurrentItem() == 0 ? "CREDIT" : "DEBIT";
		detail.bankCodeEn = bankInfo.bankCodeEn;
		detail.bankName = bankInfo.bankName;
		detail.setBankInfo(bankInfo);
		picker.selectListener.onBankCardSelected(detail);
	}
}
