/*
 * Click handler that ConfirmDialog binds in place of a null caller listener, so that button just
 * dismisses the dialog.
 */
package cn.ralledor.phone.coach.order.view;

import android.view.View;
import android.view.View.OnClickListener;

 class DefaultDismissListener implements OnClickListener {
	final ConfirmDialog dialog;

	 DefaultDismissListener(ConfirmDialog instance) {
		dialog = instance;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
