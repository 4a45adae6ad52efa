/*
 * Opens UnfinishedOrderActivity from the given context and then dismisses the dialog;
 * ConfirmDialog attaches it to the message text when the content mentions pending unpaid orders.
 */
package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;

 class UnfinishedOrderClickListener implements OnClickListener {
	final ConfirmDialog dialog;
    private final Context context;

	 UnfinishedOrderClickListener(ConfirmDialog instance,
			Context context) {
		dialog = instance;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, UnfinishedOrderActivity.class);
		context.startActivity(intent);

		dialog.dismiss();
	}
}
