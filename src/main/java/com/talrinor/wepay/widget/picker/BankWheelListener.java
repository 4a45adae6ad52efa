/*
 * Wheel listener that looks up the card at the new index through the picker's cardAt and passes it
 * on; a null card or a missing changeListener means nothing is sent.
 */
package com.talrinor.wepay.widget.picker;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;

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
		BankCardDetail detail = picker.cardAt(index);
		if (picker.changeListener != null && detail != null) {
			picker.changeListener.onBankCardChanged(detail);
		}
	}
}
