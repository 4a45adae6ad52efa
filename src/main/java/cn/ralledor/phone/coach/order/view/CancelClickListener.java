/*
 * Click handler that closes the wrapping ConfirmDialog; ConfirmDialog attaches it to its fallback
 * cancel button.
 */
package cn.ralledor.phone.coach.order.view;

import android.view.View;
import android.view.View.OnClickListener;

 class CancelClickListener implements OnClickListener {
	final ConfirmDialog dialog;

	 CancelClickListener(ConfirmDialog instance) {
		dialog = instance;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
