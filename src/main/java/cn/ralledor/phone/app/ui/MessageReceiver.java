/*
 * Receiver that MessageCenterActivity registers; each broadcast reloads the list through
 * refreshMessages, so activity must be set before registration.
 */
package cn.ralledor.phone.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MessageReceiver extends BroadcastReceiver {
     MessageCenterActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("mSystem", "广播接收者接收到了消息");

		activity.refreshMessages();

	}

}
