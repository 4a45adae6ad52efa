/*
 * Click handler that hands the whole check-and-submit step to the static
 * CompleteInfoFragment.submitCompleteInfo, passing the owning fragment; it keeps no state of its
 * own.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Sure in the complete-info dialog checks and submits the completed card details.
 */
final class SureClickListener implements View.OnClickListener {
	final CompleteInfoFragment owner;

	SureClickListener(CompleteInfoFragment completeinfofragment) {
		owner = completeinfofragment;
	}

	@Override
	public final void onClick(View v) {
		CompleteInfoFragment.submitCompleteInfo(owner);
	}
}
