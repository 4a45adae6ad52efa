/*
 * Focus listener that passes each focus change on, one by one, to the focusListeners list of its
 * CPEditText.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;

/**
 * The one focus listener CPEditText sets on itself; it passes every focus change to the listeners
 * added with addFocusChangeListener, in the order they were added.
 */
final class EditFocusListener implements View.OnFocusChangeListener {

	final CPEditText editText;

	EditFocusListener(CPEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// While the list is null, focus changes reach no one.
		if (editText.focusListeners != null) {
			for (View.OnFocusChangeListener listener : editText.focusListeners) {
				listener.onFocusChange(v, hasFocus);
			}
		}
	}
}
