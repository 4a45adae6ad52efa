/*
 * Type-wheel listener for BankCardPicker that swaps in the bank list for the new card type and
 * repositions the bank wheel.
 */
package com.talrinor.wepay.widget.picker;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.picker.adapter.ArrayWheelAdapter;

final class CardTypeWheelListener implements WheelChangeListener {

    final BankCardPicker picker;

    CardTypeWheelListener(BankCardPicker bankcardpicker) {
        picker = bankcardpicker;
    }

    @Override
    public final void onCardTypeChanged(int i) {
        String as[] = null;
        if (i == 0) {
            // The list is stored on the picker so cardAt reads the same list the bank wheel
            // displays. Positions other than 0 or 1 keep the previous list and pass a null array
            // to the adapter.
            picker.currentBanks = picker.filterBanks("CREDIT");
            as = new String[picker.currentBanks.size()];
            for (int j = 0; j < picker.currentBanks.size(); j++)
                as[j] = picker.currentBanks.get(j).bankName;

        } else if (i == 1) {
            picker.currentBanks = picker.filterBanks("DEBIT");
            as = new String[picker.currentBanks.size()];
            for (int k = 0; k < picker.currentBanks.size(); k++)
                as[k] = picker.currentBanks.get(k).bankName;

        }
        ArrayWheelAdapter<String> arraywheeladapter = new ArrayWheelAdapter<String>(
                picker.getContext(), as);
        arraywheeladapter.setItemResource(R.layout.wepay_cp_picker_bank);
        arraywheeladapter.setItemTextResource(R.id.txt_picker);
        picker.bankWheel.setViewAdapter(arraywheeladapter);
        picker.bankWheel.setVisibleItems(3);
        // The remembered bank is restored only when the wheel returns to the default type.
        // Example: with a default debit bank at 2, switching to credit shows bank 0, and switching
        // back to debit shows bank 2.
        if (picker.defaultTypeIndex == i)
            picker.bankWheel.setCurrentItem(picker.defaultBankIndex);
        else
            picker.bankWheel.setCurrentItem(0);
    }
}
