/*
 * Click listener that only closes the pay screen's tip dialog and changes nothing else on the
 * activity.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class PayDismissTipListener implements View.OnClickListener {
	   PayDismissTipListener(PayActivity activity) {
	        this.activity = activity;
	    }
	@Override
	public void onClick(View arg0) {
		    activity.tipDialog.dismiss();
	}
	  final PayActivity activity;
	
}
