/*
 * Close button handler for the pay password input screen: instead of leaving at once, it asks for
 * confirmation in a dialog whose OK and cancel actions go to QuitConfirmListener and
 * QuitCancelListener.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.dialog.ConfirmDialog;

final class SetPayPwdCloseListener implements View.OnClickListener {
	final SetPayPwdInputFragment owner;
	SetPayPwdCloseListener(SetPayPwdInputFragment setPayPwdInputFragment) {
		this.owner = setPayPwdInputFragment;
	}

	@Override
	public final void onClick(View view) {
		ConfirmDialog dialog = new ConfirmDialog(owner.activity).setOkListener(new QuitConfirmListener(this))
				.setCancelListener(new QuitCancelListener(this));
		dialog.setMessage(owner.getString(R.string.wepay_dialog_setpay_quite));
		dialog.show();
	}
}
