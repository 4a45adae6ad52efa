/*
 * Receives the schedule search reply and opens SearchSchedulerActivity whether the reply arrived
 * or failed. The reply list mixes schedule lists with SellTimer entries: a list is stored on the
 * activity, and each other entry goes into the shared CoachGlobals.sellTimers. The progress dialog
 * is closed before the new screen starts, and the activity's start date, stations and schedule
 * list travel as intent extras.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取班次列表Handler
 */
class ScheduleLoadTask extends TypedResultHandler<List<Object>> {
	final PhoneScheduleSearchActivity activity;

	ScheduleLoadTask(PhoneScheduleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFirstMessage(String value) {
	}

	@Override
	protected void onSecondMessage(String value) {
	}

	@Override
	protected void onOtherMessage(Message message) {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResult(List<Object> data) {
		// Clearing first keeps timers from an earlier search out of this one.
		CoachGlobals.sellTimers.clear();
		for (int i = 0; i < data.size(); i++) {
			// If several lists appear, the last one is kept; any element that is not an ArrayList
			// is cast to SellTimer and throws ClassCastException if it is another type.
			if (data.get(i) instanceof ArrayList<?>) {
				activity.arrayList = (ArrayList<WebScheduleVo>) data.get(i);
			} else {
				CoachGlobals.sellTimers.add((SellTimer) data.get(i));
			}
		}
		try {
			activity.progressDialog.dismiss("\u4e13\u7ebf\u73ed\u6b21\u67e5\u8be2\u4e2d...");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		openSearchScheduler();
	}

	@Override
	protected void onError(String error) {
		try {
			activity.progressDialog.dismiss("\u4e13\u7ebf\u73ed\u6b21\u67e5\u8be2\u4e2d...");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// On error, activity.arrayList keeps whatever it held before this call.
		openSearchScheduler();
	}

	private void openSearchScheduler() {
		Intent intent = new Intent(activity, SearchSchedulerActivity.class);
		intent.putExtra("startDate", activity.startDate);
		intent.putExtra("startStation", activity.startStation);
		intent.putExtra("reachStation", activity.reachStation);
		// A null list becomes empty, so the next screen always receives a "schedule" extra.
		activity.arrayList = activity.arrayList == null ? new ArrayList<WebScheduleVo>() : activity.arrayList;
		intent.putExtra("schedule", activity.arrayList);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}
}
