/*
 * Click handler that sends the owning sign-failure fragment's activity back through
 * backToFragment; it keeps nothing but the fragment reference.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Sure on the sign-failure page returns to the page the signing started from.
 */
final class SignFailSureListener implements View.OnClickListener {
	final SignFailFragment owner;

	SignFailSureListener(SignFailFragment signfailfragment) {
		owner = signfailfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.backToFragment();
	}
}
