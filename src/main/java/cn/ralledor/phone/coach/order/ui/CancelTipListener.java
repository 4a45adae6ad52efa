/*
 * Click handler bound to one PayResultActivity. That activity's tipDialog must already exist when
 * the click arrives.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class CancelTipListener implements View.OnClickListener {
	   CancelTipListener(PayResultActivity activity) {
	        this.activity = activity;
	    }
    @Override
    public void onClick(View v) {
        // Only closes the tip dialog.
        activity.tipDialog.dismiss();
    }
	  final  PayResultActivity activity;
}
