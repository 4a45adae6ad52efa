/*
 * Click handler that asks the fragment's activity to start a fresh NewMobileFragment through
 * startFragment, a new instance on every click.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Add a new card on the bound-card list goes to entering a new card number and mobile.
 */
final class AddBankCardClickListener implements View.OnClickListener {
	final BankCardSelectFragment owner;

	AddBankCardClickListener(BankCardSelectFragment bankcardselectfragment) {
		owner = bankcardselectfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.startFragment(new NewMobileFragment());
	}
}
