/*
 * Walks the standalone schedule search page through choosing a start city, a reach city and a
 * date, and then searching. Each pick opens a CityIndexActivity or the calendar; AppHost.follow()
 * moves the test onto whichever screen the app started. The calendar returns its date by
 * restarting the singleTask search page, and deliver() replays that as onNewIntent on the existing
 * instance. The globals and the page's static state are reset first, so that no city carries over
 * from other tests.
 */
package cn.ralledor.phone.coach.ticket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2Test;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

public class PhoneScheduleSearchActivityTest extends AppTest {

	/** A singleTask screen gets the intent the app started it with through onNewIntent, as on the phone. */
	static void deliver(Activity existing) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Makes sure the intent popped really targets the existing screen, so no other activity
		// was started in between.
		assertEquals(existing.getClass().getName(), next.getComponent().getClassName());
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(existing, next);
	}

	@Test
	public void choosesCitiesAndDateThenLists() {
		CoachGlobals.cityMessage = new CityMessage();
		CoachGlobals.stationMessage = new StationMessage();
		// CoachGlobals alone is not enough; the page keeps static state of its own that would
		// otherwise prefill the cities.
		PhoneScheduleSearchActivity.resetState();
		PhoneScheduleSearchActivity page = AppHost.launch(PhoneScheduleSearchActivity.class);
		page.tv_city_end.performClick();
		AppHost.settle();
		// Choosing the reach city before a start city is refused with a toast and no picker opens.
		assertEquals("请先选择出发城市", AppHost.toast());

		page.tv_city_start.performClick();
		CityIndexActivity city = (CityIndexActivity) AppHost.follow();
		SearchSchedulerActivityTest.type(city, "bj");
		// The picker's result restarts the search page, so the page reference is replaced by the
		// instance that was followed.
		page = (PhoneScheduleSearchActivity) AppHost.follow();
		page.tv_city_end.performClick();
		CityIndexActivity reach = (CityIndexActivity) AppHost.follow();
		reach.et_station.setText("xx");
		// A key that matches nothing shows the no-match text instead of an empty list.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(reach).contains("没有找到匹配的城市或车站"), 5000));
		SearchSchedulerActivityTest.type(reach, "jn");
		page = (PhoneScheduleSearchActivity) AppHost.follow();
		// The date defaults to today (0 days ahead) until the calendar is used.
		assertTrue(AppHost.texts(page).containsAll(Arrays.asList("北京", "济南", DateFormats.getDateAfterDays(0))));

		page.txtStartDate.performClick();
		CanlendarActivity2 calendar = (CanlendarActivity2) AppHost.follow();
		CanlendarActivity2Test.tapDay(calendar, 1);
		assertTrue(calendar.isFinishing());
		// Without this replay the page would never see the date the calendar chose.
		deliver(page);
		assertEquals(DateFormats.getDateAfterDays(1), page.txtStartDate.getText().toString());

		page.findViewById(R.id.btn_search).performClick();
		PhoneScheduleSearchActivity searching = page;
		// The search first queries the server, so the list screen is started only later, and the
		// test waits for it before following.
		AppHost.waitFor(() -> shadowOf(searching).peekNextStartedActivity() != null, 5000);
		SearchSchedulerActivity list = (SearchSchedulerActivity) AppHost.follow();
		assertTrue(AppHost.texts(list).containsAll(Arrays.asList("从北京到济南搜索结果为2条", DateFormats.getDateAfterDays(1))));
	}
}
