/*
 * Watcher that asks for a redraw after every edit, so characters the view draws itself match its
 * text; the class is not final so that CheckCodeTextWatcher can extend it.
 */
package com.talrinor.wepay.widget.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * CPMsgHintInput and CPCheckCodeInput draw their characters themselves, so every edit redraws them.
 */
class HintTextWatcher implements TextWatcher {

	final CPEditText input;

	HintTextWatcher(CPEditText input) {
		this.input = input;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// invalidate only schedules a redraw; the drawing itself happens later on the UI thread.
		input.invalidate();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
