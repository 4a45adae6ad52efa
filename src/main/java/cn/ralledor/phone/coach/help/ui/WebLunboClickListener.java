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

		case R.id.bt_title_travel_back:
			activity.gotoHome();
			break;
		case R.id.bt_web_share:
			activity.gotoShare();
			break;

		default:
			break;
		}
	}

}
