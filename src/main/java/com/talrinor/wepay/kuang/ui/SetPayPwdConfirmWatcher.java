/*
 * Text watcher for the second password entry. It sets the title bar's confirm button from
 * CheckCodeValidator.isValid applied to the whole text.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrinor.wepay.util.CheckCodeValidator;

/**
 * Enables confirm while the entered pay password has its full length of digits.
 */
final class SetPayPwdConfirmWatcher implements TextWatcher {
	final SetPayPwdFragment owner;

	SetPayPwdConfirmWatcher(SetPayPwdFragment setpaypwdfragment) {
		owner = setpaypwdfragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Re-checked on every edit, so deleting a digit disables confirm again. Matching against
		// the first entry is not checked here.
		owner.titleBar.setOperateEnabled(CheckCodeValidator.isValid(s.toString()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
