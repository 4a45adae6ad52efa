/*
 * Click handler that calls finish on the owning WePayActivity, which ends the pay flow.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Confirms leaving the pay flow on back: the payment activity closes.
 */
final class ActivityQuitOkListener implements View.OnClickListener {
	final WePayActivity owner;

	ActivityQuitOkListener(WePayActivity wepayactivity) {
		owner = wepayactivity;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}
}
