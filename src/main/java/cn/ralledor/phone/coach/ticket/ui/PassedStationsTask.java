/*
 * Builds the text of a schedule's passing stations from a route reply and stores it on both the
 * schedule object and the activity. An empty reply or an error shows "--" instead. For schedules
 * of type "3" the station label is also set to a fixed prefix plus the schedule's address.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.ticket.bean.RouteStation;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.ArrayList;

/**
 * 获取途经站Handler
 */
class PassedStationsTask extends TypedResultHandler<ArrayList<RouteStation>> {
	final SearchSchedulerActivity activity;
	private final WebScheduleVo scheduleVo;
	private String passedStationText;

	PassedStationsTask(SearchSchedulerActivity activity, WebScheduleVo scheduleVo) {
		this.activity = activity;
		this.scheduleVo = scheduleVo;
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

	@Override
	protected void onResult(ArrayList<RouteStation> data) {
		StringBuilder sb = new StringBuilder();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				// Each name is appended with one separator character after it. After every step
				// the running text minus its last character is kept, so names A, B and C end as A,
				// B and C joined by the separator, with no trailing one.
				activity.passedStationShow = sb.append(data.get(i).getStationname()).append("\u2192").toString();
				passedStationText = activity.passedStationShow.substring(0, activity.passedStationShow.length() - 1);
			}
			scheduleVo.setPassedstationshow(passedStationText);
			activity.setPassedStation(passedStationText);
		} else {
			activity.setPassedStation("--");
		}
		// Runs for both the found and empty cases, but not on error.
		if ("3".equals(scheduleVo.getScheduletype())) {
			activity.tv_station.setText("\u51fa\u53d1\u7ad9\u8be6\u7ec6\u5730\u5740\uff1a" + scheduleVo.getAddress());
		}
	}

	@Override
	protected void onError(String error) {
		activity.setPassedStation("--");
	}
}
