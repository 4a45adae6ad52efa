/*
 * Closes the check-failure dialog built by RefundCheckCallback when its cancel button is pressed,
 * sending no request.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final RefundCheckCallback parent;

	CancelDialogListener(RefundCheckCallback outer) {
		this.parent = outer;
	}

	@Override
	public void onClick(View v) {

		parent.failDialog.dismiss();

	}
}
