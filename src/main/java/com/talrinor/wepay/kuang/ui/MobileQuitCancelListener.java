/*
 * Cancel handler of the new-mobile quit dialog. It keeps its CloseDialogClickListener but takes no
 * action on click.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Cancels leaving the new-mobile screen.
 */
final class MobileQuitCancelListener implements View.OnClickListener {
	final CloseDialogClickListener owner;

	MobileQuitCancelListener(CloseDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes itself after any button, so cancelling only stays on the page.
	}
}
