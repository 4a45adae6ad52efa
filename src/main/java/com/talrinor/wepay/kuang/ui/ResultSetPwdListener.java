/*
 * Click handler that starts a new SetPayPwdInputFragment through the activity's startFragment, a
 * fresh instance on each click.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Set password on the result screen starts setting a pay password.
 */
final class ResultSetPwdListener implements View.OnClickListener {
	final ResultFragment owner;

	ResultSetPwdListener(ResultFragment resultfragment) {
		owner = resultfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.startFragment(new SetPayPwdInputFragment());
	}
}
