/*
 * Click listener that only dismisses UnfinishedOrderActivity's tip dialog, doing the same as
 * CloseTipClickListener.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

class DismissTipClickListener implements OnClickListener {
	final UnfinishedOrderActivity activity;
	DismissTipClickListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	// 隐藏提示
    	activity.tipDialog.dismiss();
	}
}
