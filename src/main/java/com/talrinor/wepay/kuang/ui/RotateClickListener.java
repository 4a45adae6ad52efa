/*
 * Opens the bank card picker: a fresh BankCardSelectFragment is reset, wired to RotateCallback and
 * shown through startRotateFragment.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

final class RotateClickListener implements View.OnClickListener {

    final JdMobileFragment fragment;

    RotateClickListener(JdMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BankCardSelectFragment selectFragment = new BankCardSelectFragment();
        selectFragment.reset();
        // The callback writes the picked position back and closes this picker.
        selectFragment.setSelectListener(new RotateCallback(this));
        fragment.activity.startRotateFragment(true, selectFragment);
    }
}
