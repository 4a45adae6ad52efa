/*
 * Click handler that starts a new MobileInfoFragment with startRotateFragment(true, ...). This is
 * the forward turn matching the false passed on its back button.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Turns the page to the information about the reserved mobile number.
 */
final class MobileInfoClickListener implements View.OnClickListener {
	final NewMobileFragment owner;

	MobileInfoClickListener(NewMobileFragment newmobilefragment) {
		owner = newmobilefragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.startRotateFragment(true, new MobileInfoFragment());
	}
}
