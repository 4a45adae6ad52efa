/*
 * Focus listener that, on every focus change, sets the clearVisible flag it shares with
 * ClearVisibilityWatcher and sets the right-hand clear icon of its CPInput to match.
 */
package com.talrinor.wepay.widget.input;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the clear icon while the field has focus and text, and hides it when focus leaves.
 */
final class ClearFocusListener implements View.OnFocusChangeListener {

	final CPInput input;

	ClearFocusListener(CPInput input) {
		this.input = input;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		input.clearVisible = hasFocus && input.isEnabled() && !TextUtils.isEmpty(input.getText());
		// All four compound drawables are set here, so any other drawable on the field is removed.
		input.setCompoundDrawablesWithIntrinsicBounds(null, null, input.clearVisible ? input.clearIcon : null, null);
	}
}
