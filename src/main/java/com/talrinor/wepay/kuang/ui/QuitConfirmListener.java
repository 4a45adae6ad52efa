/*
 * Click handler that finishes the activity reached through its SetPayPwdCloseListener's owner
 * fragment.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Confirms leaving the set-password flow: the payment activity closes.
 */
final class QuitConfirmListener implements View.OnClickListener {
	final SetPayPwdCloseListener owner;

	QuitConfirmListener(SetPayPwdCloseListener setpaypwdcloselistener) {
		owner = setpaypwdcloselistener;
	}

	@Override
	public final void onClick(View v) {
		owner.owner.activity.finish();
	}
}
