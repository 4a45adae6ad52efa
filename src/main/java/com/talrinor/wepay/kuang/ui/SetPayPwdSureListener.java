/*
 * Click handler that delegates to SetPayPwdFragment.confirmPayPwd, with no checks of its own.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Sure on the second password entry checks it against the first and sets the password.
 */
final class SetPayPwdSureListener implements View.OnClickListener {
	final SetPayPwdFragment owner;

	SetPayPwdSureListener(SetPayPwdFragment setpaypwdfragment) {
		owner = setpaypwdfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.confirmPayPwd();
	}
}
