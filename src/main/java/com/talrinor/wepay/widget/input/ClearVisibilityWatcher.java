/*
 * Text watcher that keeps clearVisible, shared with ClearFocusListener, in step with the text;
 * only afterTextChanged does any work.
 */
package com.talrinor.wepay.widget.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * After each edit, shows the clear icon if the focused field holds text and hides it otherwise.
 */
final class ClearVisibilityWatcher implements TextWatcher {

	final CPInput input;

	ClearVisibilityWatcher(CPInput input) {
		this.input = input;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// A disabled field never shows the icon, even when it has focus and text.
		boolean visible = input.isFocused() && input.isEnabled() && !TextUtils.isEmpty(s);
		// Drawables are reset only when visibility flips, not on every keystroke; as in
		// ClearFocusListener, the other three drawables are cleared too.
		if (visible != input.clearVisible) {
			input.clearVisible = visible;
			input.setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? input.clearIcon : null, null);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
