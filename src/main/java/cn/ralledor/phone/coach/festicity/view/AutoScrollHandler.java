/*
 * Scrolls the owning task's ListView by scrollStep pixels for each message it receives, running on
 * the thread whose looper the handler took.
 */
package cn.ralledor.phone.coach.festicity.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final AutoScrollTask owner;

	AutoScrollHandler(AutoScrollTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.listView.smoothScrollBy(owner.scrollStep,0);
	}
	

}
