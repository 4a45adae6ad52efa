/*
 * Receives a broadcast and, whatever the intent holds, returns the home group activity to its
 * first tab by showing and selecting index 0.
 */
package cn.ralledor.phone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeGroupReceiver extends BroadcastReceiver {
	final HomeGroupActivity activity;

	HomeGroupReceiver(HomeGroupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showTab(0);
		activity.selectTab(0);
	}
}
