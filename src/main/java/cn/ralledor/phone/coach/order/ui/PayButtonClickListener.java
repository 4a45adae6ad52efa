/*
 * Click listener that hands every tap straight to the pay screen's loadLayoutByClassName, whatever
 * view was clicked.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class PayButtonClickListener implements View.OnClickListener {
	
	PayButtonClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.loadLayoutByClassName();
		}
	
	final PayActivity activity;	
}
