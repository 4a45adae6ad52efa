/*
 * Cancel handler of the set-password quit dialog. It keeps its SetPayPwdCloseListener but takes no
 * action on click.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Cancels leaving the set-password flow.
 */
final class QuitCancelListener implements View.OnClickListener {
	final SetPayPwdCloseListener owner;

	QuitCancelListener(SetPayPwdCloseListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes itself after any button, so cancelling only stays on the page.
	}
}
