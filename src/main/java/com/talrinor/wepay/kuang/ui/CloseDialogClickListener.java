/*
 * Handles NewMobileFragment's close button by showing a confirmation dialog with the quit message.
 * Its OK and cancel actions go to MobileQuitOkListener and MobileQuitCancelListener.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.dialog.ConfirmDialog;

final class CloseDialogClickListener
	implements View.OnClickListener
{
	final NewMobileFragment owner;

	CloseDialogClickListener(NewMobileFragment newmobilefragment)
	{
		owner = newmobilefragment;
	}

	@Override
	public final void onClick(View v)
	{
		ConfirmDialog dialog = (new ConfirmDialog(owner.activity)).setOkListener(new MobileQuitOkListener(this)).setCancelListener(new MobileQuitCancelListener(this));
		dialog.setMessage(owner.getString(R.string.wepay_dialog_quite));
		dialog.show();
	}
}
