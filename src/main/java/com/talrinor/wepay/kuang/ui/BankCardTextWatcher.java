/*
 * Text watcher shared by the card-number and mobile fields of NewMobileFragment. Only
 * afterTextChanged acts, and it reads both fields every time rather than the edited text.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables next on the new-mobile screen while both the card number and the mobile have text.
 */
class BankCardTextWatcher implements TextWatcher {
	final NewMobileFragment owner;

	BankCardTextWatcher(NewMobileFragment newmobilefragment) {
		owner = newmobilefragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Skips while any view field is still null, so edits made before the view is bound change
		// nothing.
		if (owner.actionBar != null && owner.bankCardInput != null && owner.mobileInput != null) {
			// TextUtils.isEmpty also treats null as empty, while whitespace counts as text.
			owner.actionBar.setOperateEnabled(!TextUtils.isEmpty(owner.bankCardInput.getText()) && !TextUtils.isEmpty(owner.mobileInput.getText()));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
