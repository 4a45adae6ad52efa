/*
 * Click handler that calls backRotateFragment(false) on the activity, the same back step the other
 * rotated pages use.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Turns back from the mobile information page.
 */
final class MobileInfoBackListener implements View.OnClickListener {
	final MobileInfoFragment owner;

	MobileInfoBackListener(MobileInfoFragment mobileinfofragment) {
		owner = mobileinfofragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.backRotateFragment(false);
	}
}
