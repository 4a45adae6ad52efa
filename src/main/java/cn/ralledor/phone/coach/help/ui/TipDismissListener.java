/*
 * Click handler that only dismisses the activity's tip dialog, which must already exist when the
 * click arrives.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

class TipDismissListener implements View.OnClickListener {
	final StyleConfigActivity activity;

	TipDismissListener(final StyleConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.tipDialog.dismiss();
	}
}
