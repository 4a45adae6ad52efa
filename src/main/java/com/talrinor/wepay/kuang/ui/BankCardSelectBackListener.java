/*
 * Click handler that calls backRotateFragment(false) on the activity, the same step back the
 * agreement and mobile-info pages use.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Back on the bound-card list turns back to the page that opened it.
 */
final class BankCardSelectBackListener implements View.OnClickListener {
	final BankCardSelectFragment owner;

	BankCardSelectBackListener(BankCardSelectFragment bankcardselectfragment) {
		owner = bankcardselectfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.backRotateFragment(false);
	}
}
