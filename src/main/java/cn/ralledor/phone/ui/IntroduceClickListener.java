/*
 * On any tap, replaces the introduction screen with HomeGroupActivity using a fade transition.
 * finish() drops the introduction so Back does not return to it.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.R;

class IntroduceClickListener implements View.OnClickListener {
	final IntroduceActivity activity;

	IntroduceClickListener(IntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent it = new Intent(activity, HomeGroupActivity.class);
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		activity.finish();
	}
}
