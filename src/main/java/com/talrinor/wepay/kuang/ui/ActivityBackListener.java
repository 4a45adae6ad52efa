package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Logo click handler that shows the activity's splash image with its fade-in.
 */
final class ActivityBackListener implements View.OnClickListener {
	final WePayActivity activity;

	ActivityBackListener(WePayActivity wepayactivity) {
		super();
		this.activity = wepayactivity;
	}

	@Override
	public final void onClick(View view) {
		WePayActivity.access$3200(this.activity, this.activity.splashView);
	}
}
