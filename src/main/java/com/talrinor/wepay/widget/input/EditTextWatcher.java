/*
 * One-shot watcher that returns a CPEditText from the warning style to the normal style on the
 * first edit, then schedules its own removal. It is its own Runnable, so the posted task removes
 * exactly this watcher.
 */
package com.talrinor.wepay.widget.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Added by setWarningStyle: the first edit after a warning brings the normal style back and
 * removes this watcher.
 */
final class EditTextWatcher implements TextWatcher, Runnable {

	final CPEditText editText;

	EditTextWatcher(CPEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (editText.isWarning()) {
			editText.setNormalStyle();
		}
		// Removed once the text view has told all its watchers: an input that rewrites the text
		// inside this round (CPBankCardInput's grouping of a pasted number) would otherwise shrink
		// the list the text view is still walking.
		editText.post(this);
	}

	@Override
	public final void run() {
		// Runs later on the view's message queue, after the current round of watchers is over.
		editText.removeTextChangedListener(this);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
