/*
 * One click handler for the title bar: the left button goes home, the right one opens sharing, and
 * any other view id is ignored.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

import cn.ralledor.phone.R;

class WebLunboClickListener implements View.OnClickListener {
	final WebForLunboActivity activity;

	WebLunboClickListener(final WebForLunboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_left:
			activity.gotoHome();
			break;
		case R.id.title_right:
			activity.gotoShare();
			break;

		default:
			break;
		}
	}

}
