/*
 * Click listener that first closes the pay screen's tip dialog and then runs loadLayoutByClassName
 * on the same activity.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class PayConfirmClickListener implements View.OnClickListener {
	
	PayConfirmClickListener(PayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.tipDialog.dismiss();
		activity.loadLayoutByClassName();
	}
	final PayActivity activity;
	
}
