/*
 * Stand-in for the Baidu push service: the base of the app's push receiver. The service hands it
 * each push as it arrives, and again when the user taps the push's notification.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra(PushManager.EXTRA_TITLE);
		String description = intent.getStringExtra(PushManager.EXTRA_DESCRIPTION);
		if (PushManager.ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
			onNotificationClicked(context, title, description);
		} else if (PushManager.ACTION_MESSAGE.equals(intent.getAction())) {
			onNotificationArrived(context, title, description);
		}
	}

	public abstract void onNotificationArrived(Context context, String title, String description);

	public abstract void onNotificationClicked(Context context, String title, String description);
}
