/*
 * Click handler that calls finish on the result fragment's activity, ending the pay flow.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Finish on the result screen closes the payment activity, which returns the trade result.
 */
final class ResultFinishListener implements View.OnClickListener {
	final ResultFragment owner;

	ResultFinishListener(ResultFragment resultfragment) {
		owner = resultfragment;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.finish();
	}
}
