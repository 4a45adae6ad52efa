/*
 * Drives CanlendarActivity2 by tapping grid cells for dates counted from today. The mycanlendar
 * extra names the calling screen. For SearchSchedulerActivity, a pick starts that screen with the
 * date and a lunar label. For HomePageHomeActivity, the date is only written to CoachGlobals. A
 * day more than CoachGlobals.maxPassengerCount - 1 days ahead is refused.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

public class CanlendarActivity2Test extends AppTest {

	/** Taps the day in the month grid (Sunday first), paging on to the day's month first. */
	public static void tapDay(CanlendarActivity2 calendar, int daysAhead) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysAhead);
		Calendar now = Calendar.getInstance();
		// Counts whole months from today to the target. From a day in December to one in February
		// of the next year, it gives 1 × 12 + 1 − 11 = 2 next-month taps.
		int months = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
		for (int i = 0; i < months; i++) {
			calendar.findViewById(R.id.calendar_nextMonthButton).performClick();
		}
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DATE, 1);
		GridView grid = (GridView) calendar.findViewById(R.id.calendarGridView);
		// DAY_OF_WEEK runs from 1 for Sunday to 7. A month starting on a Wednesday (4) puts day 10
		// at cell 3 + 9 = 12.
		shadowOf(grid).performItemClick(first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DATE) - 1);
	}

	static CanlendarActivity2 open(String from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanlendarActivity2.class);
		intent.putExtra("cantitle", "请选择日期");
		intent.putExtra("canfoot", "取消选择");
		intent.putExtra("mycanlendar", from);
		return AppHost.launch(CanlendarActivity2.class, intent);
	}

	@Test
	public void picksOnlyDaysOnSale() {
		// The furthest day on sale, counted in days after today.
		int last = CoachGlobals.maxPassengerCount - 1;
		CanlendarActivity2 calendar = open("SearchSchedulerActivity");
		// One day past the limit: the tap is ignored and the screen stays open.
		tapDay(calendar, last + 1);
		assertFalse(calendar.isFinishing());
		calendar = open("SearchSchedulerActivity");
		tapDay(calendar, last);
		assertTrue(calendar.isFinishing());
		Intent picked = shadowOf(calendar).getNextStartedActivity();
		assertEquals(SearchSchedulerActivity.class.getName(), picked.getComponent().getClassName());
		assertEquals(DateFormats.getDateAfterDays(last), picked.getStringExtra("dataday"));
		// The lunar label has the form "text (text)".
		assertTrue(picked.getStringExtra("lunarday").matches(".+ \\(.+\\)"));

		calendar = open("HomePageHomeActivity");
		tapDay(calendar, 1);
		assertTrue(calendar.isFinishing());
		// From the home page no screen is started; the chosen date lands in
		// CoachGlobals.departCityName.
		assertNull(shadowOf(calendar).getNextStartedActivity());
		assertEquals(DateFormats.getDateAfterDays(1), CoachGlobals.departCityName);
	}
}
