/*
 * Click handler for the cancel button of the quit dialog. It keeps its WePayActivity but does
 * nothing with it on click.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Cancels leaving the pay flow on back.
 */
final class ActivityQuitCancelListener implements View.OnClickListener {
	final WePayActivity owner;

	ActivityQuitCancelListener(WePayActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes itself after any button, so cancelling only stays on the page.
	}
}
