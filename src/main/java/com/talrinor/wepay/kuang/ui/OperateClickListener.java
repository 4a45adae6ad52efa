/*
 * Click handler that delegates to CardInfoFragment.submitCardInfo, with no checks of its own.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Next on the card-info screen submits the card details.
 */
final class OperateClickListener implements View.OnClickListener {
	final CardInfoFragment owner;

	OperateClickListener(CardInfoFragment cardinfofragment) {
		owner = cardinfofragment;
	}

	@Override
	public final void onClick(View v) {
		owner.submitCardInfo();
	}
}
