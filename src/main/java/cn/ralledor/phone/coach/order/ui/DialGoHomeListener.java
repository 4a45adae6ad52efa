/*
 * Click handler bound to one PayResultActivity that hands the click straight to that activity's
 * goHome.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class DialGoHomeListener implements View.OnClickListener {
	
	DialGoHomeListener(PayResultActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        // The dial prompt's "去主页" choice goes home.
        activity.goHome();
    }

	  final   PayResultActivity activity;
}
