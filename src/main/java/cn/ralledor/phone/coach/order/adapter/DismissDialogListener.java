/*
 * Closes the refund details dialog when its cancel button is pressed, leaving the ticket and its
 * grid cell unchanged.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final RefundCheckCallback parent;

	DismissDialogListener(RefundCheckCallback outer) {
		this.parent = outer;
	}

	@Override
	public void onClick(View v) {

		parent.confirmDialog.dismiss();

	}
}
