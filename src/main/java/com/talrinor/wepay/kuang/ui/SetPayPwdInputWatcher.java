/*
 * Text watcher for the first password entry. afterTextChanged sets the title bar's next button
 * from CheckCodeValidator.isValid applied to the whole text.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * Enables next while the entered pay password has its full length of digits.
 */
final class SetPayPwdInputWatcher implements TextWatcher {
	final SetPayPwdInputFragment owner;

	SetPayPwdInputWatcher(SetPayPwdInputFragment setPayPwdInputFragment) {
		owner = setPayPwdInputFragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// titleBar must be set before the first edit. The fragment adds this watcher only after
		// assigning it, and every edit decides next again.
		owner.titleBar.setOperateEnabled(CheckCodeValidator.isValid(s.toString()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
