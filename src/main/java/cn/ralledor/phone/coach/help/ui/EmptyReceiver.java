/*
 * Broadcast receiver bound to a MoreContentActivity; its onReceive ignores every broadcast it is
 * given.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EmptyReceiver extends BroadcastReceiver {

	final MoreContentActivity activity;

	EmptyReceiver(MoreContentActivity activity){
		this.activity  = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
