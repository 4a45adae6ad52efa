/*
 * Handles messages for the schedule list screen: what 99 shows the progress dialog with the
 * activity's search text, 100 hides the recommend area and refreshes the adapter, and 101
 * dismisses the dialog. Other what values are ignored.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SchedulerMessageHandler extends Handler {
	final SearchSchedulerActivity activity;

	SchedulerMessageHandler(SearchSchedulerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				activity.ll_recommend.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				// The dismiss is queued 300 ms later, and only once both hasFinishedR and
				// hasFinishedB are set.
				if (activity.hasFinishedR && activity.hasFinishedB) {
					activity.schedulerHandler.sendEmptyMessageDelayed(101, 300);
				}
				break;
			case 99:
				if (activity.myDialog != null) {
					activity.myDialog.show(activity.searchString);
				}
				break;
			case 101:
				try {
					if (activity.myDialog != null) {
						activity.myDialog.dismiss(activity.searchString);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
