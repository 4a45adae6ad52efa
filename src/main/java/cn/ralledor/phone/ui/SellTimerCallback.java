/*
 * Handles the home schedule query. A progress dialog tied to ticketServer shows while it runs and
 * is dismissed when it finishes. In the mixed result, an ArrayList element becomes the activity's
 * arrayList, and every other element is cast to SellTimer and added to the freshly cleared
 * CoachGlobals.sellTimers. A result ends in updateBanciUI with arrayList, and an error ends in
 * updateBanciUI with null.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.ArrayList;
import java.util.List;

class SellTimerCallback extends TypedResultHandler<List<Object>> {
	final HomePageHomeActivity activity;

	SellTimerCallback(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFirstMessage(String tag) {
		activity.progressDialog.setListener(activity.ticketServer);
		activity.progressDialog.show(tag);
	}

	@Override
	protected void onSecondMessage(String error) {
		try {
			activity.progressDialog.dismiss(error);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResult(List<Object> result) {
		CoachGlobals.sellTimers.clear();
		for (int i = 0; i < result.size(); i++) {
			if (result.get(i) instanceof ArrayList<?>) {
				activity.arrayList = (ArrayList<WebScheduleVo>) result.get(i);
			} else {
				CoachGlobals.sellTimers.add((SellTimer) result.get(i));
			}
		}
		activity.updateBanciUI(activity.arrayList);
	}

	@Override
	protected void onError(String error) {
		CoachGlobals.sellTimers.clear();
		activity.updateBanciUI(null);
	}
}
