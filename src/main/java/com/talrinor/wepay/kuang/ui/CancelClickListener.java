/*
 * Click handler with two constructors. Only the complete-info constructor keeps a fragment, and
 * onClick acts only when one is kept.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Cancel of the complete-info dialog closes it; cancel of the quit dialog on the bound-card
 * screen only stays on the page (the dialog closes itself).
 */
final class CancelClickListener implements View.OnClickListener {
	final CompleteInfoFragment fragment;

	CancelClickListener(CompleteInfoFragment completeinfofragment) {
		fragment = completeinfofragment;
	}

	CancelClickListener(ExitDialogListener exitdialoglistener) {
		// The ExitDialogListener is not stored, so an instance made this way does nothing on
		// click.
		fragment = null;
	}

	@Override
	public final void onClick(View v) {
		if (fragment != null) {
			fragment.activity.closeDialogFirstFragment();
		}
	}
}
