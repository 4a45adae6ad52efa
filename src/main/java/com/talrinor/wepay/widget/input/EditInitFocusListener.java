/*
 * Focus listener that acts only when the field gains focus; losing focus does nothing here.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * First focus listener of every CPEditText: when the field gains focus, the system keyboard is
 * kept closed for fields that use the custom keyboard, and the edit-click listener is told.
 */
final class EditInitFocusListener implements View.OnFocusChangeListener {

	final CPEditText editText;

	EditInitFocusListener(CPEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (editText.useCustomKeyBoard) {
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the field's window token, so the soft keyboard shown for that window is
				// closed.
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
			// Runs on every focus gain, also for fields that use the system keyboard.
			editText.triggerEditClick();
		}
	}
}
