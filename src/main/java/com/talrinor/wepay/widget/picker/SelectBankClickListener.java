/*
 * Click handler that reads only the bank wheel's current index and passes the card cardAt returns
 * to selectListener; a null card or a missing selectListener means nothing is sent.
 */
package com.talrinor.wepay.widget.picker;

import android.view.View;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;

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
		BankCardDetail detail = picker.cardAt(picker.bankWheel.getCurrentItem());
		if (picker.selectListener != null && detail != null) {
			picker.selectListener.onBankCardSelected(detail);
		}
	}
}
