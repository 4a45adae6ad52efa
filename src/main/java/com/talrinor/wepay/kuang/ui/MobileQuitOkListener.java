/*
 * Click handler that finishes the activity reached through its CloseDialogClickListener's owner
 * fragment.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Confirms leaving the pay flow from the new-mobile screen: the payment activity closes.
 */
final class MobileQuitOkListener implements View.OnClickListener {
	final CloseDialogClickListener owner;

	MobileQuitOkListener(CloseDialogClickListener closedialogclicklistener) {
		owner = closedialogclicklistener;
	}

	@Override
	public final void onClick(View v) {
		owner.owner.activity.finish();
	}
}
