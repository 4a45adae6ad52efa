/*
 * When a field gains focus, shows the soft keyboard for it and checks the name field's length;
 * losing focus does nothing.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SoftInputFocusListener implements View.OnFocusChangeListener {

	final CPCardInfoInput cardInfoInput;

	SoftInputFocusListener(CPCardInfoInput cardInfoInput) {
		this.cardInfoInput = cardInfoInput;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		// The cast relies on "input_method" being the input method service name.
		InputMethodManager inputMgr = (InputMethodManager) editText
				.getContext().getSystemService("input_method");
		if (hasFocus) {
			inputMgr.showSoftInput(editText, 0);

			// 姓名长度须在2到18之间
			String name = cardInfoInput.nameInput.getText().toString();

			// Bounds are inclusive and count UTF-16 units: 2 and 18 pass, while 1 and 19 fail.
			boolean valid = name.length() >= 2 && name.length() <= 18;

			if (!valid) {
				CPCardInfoInput.CardInfoListener listener = cardInfoInput.cardInfoListener;
			}
		}

	}
}
