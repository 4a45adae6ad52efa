package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Back button handler that passes the activity's resultData to WePayActivity.
 */
final class ActivityBackListener implements View.OnClickListener {
	final WePayActivity activity;

	ActivityBackListener(WePayActivity wepayactivity) {
		super();
		this.activity = wepayactivity;
	}

	@Override
	public final void onClick(View view) {
		WePayActivity.access$3200(this.activity, this.activity.resultData);
	}
}
