/*
 * Click listener on VipNoReviewActivity that starts HomeGroupActivity with an explicit intent and
 * no extras, leaving the current activity open.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralledor.phone.ui.HomeGroupActivity;

class HomeClickListener implements OnClickListener {
	final VipNoReviewActivity activity;
	HomeClickListener(VipNoReviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, HomeGroupActivity.class);
		activity.startActivity(intent);
	}
}
