/*
 * Click handler for the quit dialog's cancel button on the confirm screen. It keeps its
 * QuitClickListener but takes no action.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Cancels leaving the confirm screen.
 */
final class ConfirmQuitCancelListener implements View.OnClickListener {
	final QuitClickListener owner;

	ConfirmQuitCancelListener(QuitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes itself after any button, so cancelling only stays on the page.
	}
}
