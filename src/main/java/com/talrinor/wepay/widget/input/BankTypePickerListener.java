/*
 * Refills the bank wheel of a CPCardInfoInput whenever a card-type wheel position changes.
 * Position 0 lists the names of the banks the input returns for CREDIT, and position 1 lists those
 * for DEBIT. Each call replaces the adapter, makes the wheel cyclic with three visible rows and
 * moves it back to the first bank.
 */
package com.talrinor.wepay.widget.input;

import com.talrinor.wepay.R;
import com.talrinor.wepay.kuang.bankcard.BankInfo;
import com.talrinor.wepay.widget.picker.WheelChangeListener;
import com.talrinor.wepay.widget.picker.adapter.ArrayWheelAdapter;

import java.util.List;

final class BankTypePickerListener implements WheelChangeListener {
	final CPCardInfoInput input;

	BankTypePickerListener(CPCardInfoInput cpcardinfoinput) {
		input = cpcardinfoinput;
	}

	@Override
	public final void onCardTypeChanged(int i) {
		// Any position other than 0 or 1 leaves this null, and it is passed to the adapter as it
		// is.
		String as[] = null;
		if (i == 0) {
			List<BankInfo> list1 = input.getBanksByCardType("CREDIT");
			as = new String[list1.size()];
			for (int j = 0; j < list1.size(); j++)
				as[j] = list1.get(j).bankName;
		} else if (i == 1) {
			List<BankInfo> list = input.getBanksByCardType("DEBIT");
			as = new String[list.size()];
			for (int k = 0; k < list.size(); k++)
				as[k] = list.get(k).bankName;
		}
		ArrayWheelAdapter<String> arraywheeladapter = new ArrayWheelAdapter<String>(
				input.getContext(), as);
		arraywheeladapter.setItemResource(R.layout.wepay_cp_picker_bank);
		arraywheeladapter.setItemTextResource(R.id.txt_picker);
		input.bankPicker.setViewAdapter(arraywheeladapter);
		input.bankPicker.setCyclic(true);
		input.bankPicker.setVisibleItems(3);
		input.bankPicker.setCurrentItem(0);
	}
}
