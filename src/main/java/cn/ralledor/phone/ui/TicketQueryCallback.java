/*
 * Handles the city lookup that comes before a schedule search. It shows "班次查询中" progress and
 * closes it through TicketQueryDismissTask 300 ms after the request finishes. The search runs only
 * when the first result is a CityMessage whose start name equals the current global one. That
 * message then replaces the global one, and the base url is refreshed before searching. A
 * different start name, an empty or null result, and an error each clear sellTimers and show an
 * empty schedule.
 */
package cn.ralledor.phone.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

class TicketQueryCallback extends TypedResultHandler<List<CityMessage>> {
	final HomePageHomeActivity activity;

	TicketQueryCallback(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFirstMessage(String tag) {
		activity.progressDialog.show("班次查询中");
	}

	@Override
	protected void onSecondMessage(String error) {
		// 延迟300ms关闭进度框
		new Handler().postDelayed(new TicketQueryDismissTask(this), 300);
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	@Override
	protected void onResult(List<CityMessage> result) {
		if (result != null && result.size() > 0) {
			Object obj = result.get(0);
			if (obj instanceof CityMessage) {
				CityMessage cm = (CityMessage) obj;
				/** 因为必须保证定位结果是自己想要的结果才可继续往下走 */
				if (cm.getStartname() != null && cm.getStartname().equals(CoachGlobals.cityMessage.getStartname())) {
					CoachGlobals.cityMessage = cm;
					activity.updateBaseUrl();
					activity.searchSchedule();
				} else {
					CoachGlobals.sellTimers.clear();
					activity.updateBanciUI(null);
				}
			}
		} else {
			CoachGlobals.sellTimers.clear();
			activity.updateBanciUI(null);
		}
	}

	@Override
	protected void onError(String error) {
		// 清除数据显示的是空界面
		CoachGlobals.sellTimers.clear();
		activity.updateBanciUI(null);
	}
}
