/*
 * Text watcher for the CardInfoFragment fields. afterTextChanged recomputes the next button from
 * the fragment's state, not from the edited text.
 */
package com.talrinor.wepay.kuang.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the next button of the card-info screen once every visible field has text, and
 * disables it again when one is emptied; while the bank picker is open it stays disabled.
 */
final class InputTextWatcher implements TextWatcher {
	final CardInfoFragment owner;

	InputTextWatcher(CardInfoFragment cardinfofragment) {
		owner = cardinfofragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Skips until both the action bar and the picker exist.
		if (owner.actionBar != null && owner.cardPicker != null) {
			// isInputComplete is consulted only while the picker is hidden. A visible picker
			// disables next whatever the fields hold.
			owner.actionBar.setOperateEnabled(owner.cardPicker.getVisibility() != View.VISIBLE && owner.isInputComplete());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
