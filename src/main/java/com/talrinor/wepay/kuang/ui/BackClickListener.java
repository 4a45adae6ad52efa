/*
 * Click handler that calls backToFragment on the fragment's activity: the plain back step, not the
 * rotating one.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Back on the card-info screen returns to the previous page.
 */
final class BackClickListener implements View.OnClickListener {
	final CardInfoFragment owner;

	BackClickListener(CardInfoFragment cardinfofragment) {
		owner = cardinfofragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.backToFragment();
	}
}
