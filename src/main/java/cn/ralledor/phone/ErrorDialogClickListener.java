/*
 * Opens the phone's dialer prefilled with the number held in CoachGlobals.payType. ACTION_DIAL
 * only shows the number, so the user still presses call and no call permission is needed.
 */
package cn.ralledor.phone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralledor.phone.coach.common.CoachGlobals;

/**
 * "马上拨打" on the server error dialog: opens the dialer with the service hotline, the "031"
 * parameter without dashes (CoachGlobals.payType).
 */
class ErrorDialogClickListener implements View.OnClickListener {
	final MessageHandler handler;

	ErrorDialogClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CoachGlobals.payType));
		// Needed because the application context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.context.startActivity(intent);
	}
}
