/*
 * Handles ConfirmFragment's close button by showing a confirmation dialog with the quit message.
 * Its OK and cancel actions go to ConfirmQuitOkListener and ConfirmQuitCancelListener.
 */
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.dialog.ConfirmDialog;

final class QuitClickListener
	implements View.OnClickListener
{
	final ConfirmFragment owner;

	QuitClickListener(ConfirmFragment confirmfragment)
	{
		owner = confirmfragment;
	}

	@Override
	public final void onClick(View v)
	{
		ConfirmDialog dialog = (new ConfirmDialog(owner.activity)).setOkListener(new ConfirmQuitOkListener(this)).setCancelListener(new ConfirmQuitCancelListener(this));
		dialog.setMessage(owner.getString(R.string.wepay_dialog_quite));
		dialog.show();
	}
}
