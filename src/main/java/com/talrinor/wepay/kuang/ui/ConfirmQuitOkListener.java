/*
 * Click handler that reaches the activity through its QuitClickListener's owner fragment and
 * finishes it.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Confirms leaving the pay flow from the confirm screen: the payment activity closes.
 */
final class ConfirmQuitOkListener implements View.OnClickListener {
	final QuitClickListener owner;

	ConfirmQuitOkListener(QuitClickListener quitclicklistener) {
		owner = quitclicklistener;
	}

	@Override
	public final void onClick(View v) {
		owner.owner.activity.finish();
	}
}
