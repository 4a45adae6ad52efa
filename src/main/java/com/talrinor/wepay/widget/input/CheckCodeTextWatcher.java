package com.talrinor.wepay.widget.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * CPCheckCodeInput draws its characters itself, so every edit redraws it.
 */
final class CheckCodeTextWatcher implements TextWatcher {

	final CPCheckCodeInput input;

	CheckCodeTextWatcher(CPCheckCodeInput input) {
		this.input = input;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		input.invalidate();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
