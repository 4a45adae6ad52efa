/*
 * Click handler that delegates to ConfirmFragment.submitVerify, with no checks of its own.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Next on the confirm screen checks the entered code and pays.
 */
final class NextClickListener implements View.OnClickListener {
	final ConfirmFragment owner;

	NextClickListener(ConfirmFragment confirmfragment) {
		owner = confirmfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.submitVerify();
	}
}
