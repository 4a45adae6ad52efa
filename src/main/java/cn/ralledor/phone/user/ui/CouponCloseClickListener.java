/*
 * Closes MyCouponActivity when the attached view is clicked, changing no other state.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

class CouponCloseClickListener implements View.OnClickListener {
	final MyCouponActivity activity;

	CouponCloseClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
