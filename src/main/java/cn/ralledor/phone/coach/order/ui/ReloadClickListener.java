/*
 * Click listener that runs loadLayoutByClassName on its UnfinishedOrderActivity, the same reload
 * DismissAndReloadClickListener performs.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener implements OnClickListener {
	final UnfinishedOrderActivity activity;
	ReloadClickListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Abandons the order without touching any dialog.
		activity.loadLayoutByClassName();
	}
}
