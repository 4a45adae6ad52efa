/*
 * Listens to touches but takes no action on down or up events, returning false so the touch is not
 * consumed and the view's own handling still runs.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	final SearchSchedulerActivity activity;

	TouchListener(SearchSchedulerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return false;
	}
}
