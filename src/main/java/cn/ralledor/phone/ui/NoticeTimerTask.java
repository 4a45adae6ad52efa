/*
 * Runs on the Timer thread and only posts message 2 to homeHandler, so the view changes happen on
 * that handler's thread.
 */
package cn.ralledor.phone.ui;

import java.util.TimerTask;

class NoticeTimerTask extends TimerTask {
	final NoticeHandler handler;

	NoticeTimerTask(NoticeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.homeHandler.sendEmptyMessage(2);
	}
}
