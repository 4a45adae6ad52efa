package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class PayRetryClickListener implements View.OnClickListener {
	
	PayRetryClickListener(PayResultActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        // A retry tap goes home instead of retrying.
        activity.goHome();
    }

	  final   PayResultActivity activity;
}
