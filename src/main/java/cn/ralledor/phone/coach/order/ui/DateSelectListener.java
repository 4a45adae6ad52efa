/*
 * Turns a day picked in CanlendarActivity2 into an array of date string, weekday and lunar day,
 * then routes it by fromString. The two schedule search screens are opened with the array. For
 * HomePageHomeActivity, the values go into shared CoachGlobals fields before the activity
 * finishes.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.app.view.CalendarDay;
import cn.ralledor.phone.app.view.OnDayClickListener;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

class DateSelectListener implements OnDayClickListener {
	final CanlendarActivity2 activity;
	DateSelectListener(CanlendarActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDayClick(CalendarDay date) {
		// Index order is relied on below: 0 is the date, 1 the weekday, 2 the lunar day.
		String[] data = { date.toDateString().toString(), date.getWeekday(),date.getLunarDay() };
		if ("PhoneScheduleSearchActivity".equals(activity.fromString)) {
			activity.openTargetActivity(data,PhoneScheduleSearchActivity.class);
		} else if ("SearchSchedulerActivity".equals(activity.fromString)) {
			activity.openTargetActivity(data,SearchSchedulerActivity.class);
		} else if ("HomePageHomeActivity".equals(activity.fromString)) {
			// Writes the date into departCityName and the lunar day plus the weekday after 周 into
			// arriveCityName. Any fromString not matched above does nothing at all.
			CoachGlobals.departCityName = data[0];
			CoachGlobals.arriveCityName = data[2] + " (周" + data[1] + ")";
			activity.finish();
		}
	}
}
