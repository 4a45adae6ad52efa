/*
 * Click listener that dismisses OrderActivity's insurance dialog.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;
import android.view.View.OnClickListener;

class InsureDialogCloseListener implements OnClickListener {
	final OrderActivity activity;
	InsureDialogCloseListener(OrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.insureDialog.dismiss();
	}
}
