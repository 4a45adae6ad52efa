/*
 * Click handler that delegates to NewMobileFragment.submitMobile, with no checks of its own.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Next on the new-mobile screen submits the card number and mobile.
 */
final class MobileNextClickListener implements View.OnClickListener {
	final NewMobileFragment owner;

	MobileNextClickListener(NewMobileFragment newmobilefragment) {
		owner = newmobilefragment;
	}

	@Override
	public final void onClick(View v) {
		owner.submitMobile();
	}
}
