package com.talrinor.wepay.kuang.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * Enables next while the entered pay password has its full length of digits.
 */
final class SetPayPwdInputWatcher implements TextWatcher {
	final SetPayPwdFragment2 owner;

	SetPayPwdInputWatcher(SetPayPwdFragment2 setpaypwdfragment2) {
		owner = setpaypwdfragment2;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		owner.titleBar.setOperateEnabled(CheckCodeValidator.isValid(s.toString()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
