/*
 * Click handler that calls backToFragment on the activity: the plain back step, not the rotating
 * one.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Back on the second password entry returns to the first one.
 */
final class SetPayPwdBackListener implements View.OnClickListener {
	final SetPayPwdFragment owner;

	SetPayPwdBackListener(SetPayPwdFragment setpaypwdfragment) {
		owner = setpaypwdfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.backToFragment();
	}
}
