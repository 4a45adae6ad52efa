/*
 * Tests the home tab of the group. It covers the located city, the banners, the notice rotation,
 * the recommended block and the once-a-day web dialog. It also covers the date and city picks that
 * feed the schedule search. openHome() clears the city globals so that each test locates again,
 * and it stores whether the daily dialog already ran today. The launched group is kept in a static
 * field, because pickers and the calendar are started for a result through the group and not
 * through the tab. The "coach.location.city" property replaces the located city for a test, and it
 * is cleared after each one.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.bean.Dynamichtml;
import cn.ralledor.phone.app.view.WebDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.help.ui.WebForLunboActivity;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2Test;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.ui.CityIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomePageHomeActivityTest extends AppTest {

	/**
	 * Assigned by openHome and read by the later steps that fetch the intents the group started.
	 */
	static HomeGroupActivity group;

	/** Opens the home tab as the start does, in a process where no city was chosen yet. */
	static HomePageHomeActivity openHome(boolean dialogShownToday) {
		// Both the shared and the tab's own static city are cleared; either one left set would
		// skip the location lookup.
		CoachGlobals.departCity = null;
		HomePageHomeActivity.departCity = null;
		CoachGlobals.cityMessage = new CityMessage();
		CoachGlobals.stationMessage = new StationMessage();
		CoachGlobals.departCityName = null;
		// Storing today's date marks the dialog as already shown, and the tests that pass true
		// expect no dialog; the other value lets it show.
		MyApplication.initUserStore().putString("lastDialogShowDate",
				dialogShownToday ? DateFormats.getDateFormat().format(System.currentTimeMillis()) : "");
		group = AppHost.launch(HomeGroupActivity.class);
		return (HomePageHomeActivity) tab(group);
	}

	/** The group's tab activity. */
	static Activity tab(HomeGroupActivity group) {
		Activity tab = group.getLocalActivityManager().getCurrentActivity();
		return tab;
	}

	@After
	public void locateInJinan() {
		System.clearProperty("coach.location.city");
	}

	@Test
	public void homeShowsTheLocatedCityBannersNoticesAndRecommendedBlock() {
		final HomePageHomeActivity home = openHome(false);
		final View recommended = home.findViewById(R.id.home_tuijian_linear);
		// Location, banners, notices, recommendations and the dialog load independently, so the
		// test waits until all of them have arrived.
		assertTrue(AppHost.waitFor(() -> "济南市".equals(home.title_left.getText().toString())
				&& recommended.getVisibility() == View.VISIBLE && home.imageViews.size() == 2
				&& home.ll_home_notice.getVisibility() == View.VISIBLE && home.homeDialogDescription != null, 10000));
		assertEquals("济南", home.tv_city_start.getText().toString());
		assertEquals(2, home.recommendList.size());

		// the home dialog of the day shows the server's page, and is not shown again today
		WebDialog dialog = (WebDialog) ShadowDialog.getShownDialogs().get(0);
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.getWindow().findViewById(android.R.id.content);
		WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// The dialog loads the server's page with the signed-out user fields appended.
		assertEquals(System.getProperty("coach.server") + "public/www/home_activity.html?fromto=android&suserid=&usertoken=",
				shadowOf(page).getLastLoadedUrl());
		assertEquals("新用户专享", home.homeDialogDescription.getTitle());
		// Showing the dialog stores today's date, which keeps it from showing again on the same
		// day.
		assertTrue(DateFormats.isToday(MyApplication.initUserStore().getString("lastDialogShowDate", "")));

		// notices: the next one on the timer; a tap opens the one shown (the host's switcher may
		// show the text in either of its two views)
		assertTrue(AppHost.waitFor(() -> home.home_notice_position == 1, 8000));
		// Both switcher children are joined, because the current text may sit in either of them.
		assertTrue(("" + ((TextView) home.ts_home_notice.getChildAt(0)).getText()
				+ ((TextView) home.ts_home_notice.getChildAt(1)).getText()).contains("济南长途汽车总站新增至泰安班次"));
		home.ll_home_notice.performClick();
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(WebBrowseActivity.class.getName(), notice.getComponent().getClassName());
		assertTrue(notice.getStringExtra("url").endsWith("public/www/notice_jinan.html"));

		// banners: a page of the app's site opens inside the app, a full address in the browser
		home.imageViews.get(0).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WebForLunboActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(System.getProperty("coach.server") + "public/www/activity/spring.html", web.getStringExtra("url"));
		home.imageViews.get(1).performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://m.coach-tickets.example/station", browser.getDataString());
	}

	@Test
	public void aCityWithoutBusinessesHidesTheRecommendedBlockAndTheDialogWaitsForTomorrow() {
		// The located city now has no recommended businesses, which hides the block.
		System.setProperty("coach.location.city", "泰安市");
		final HomePageHomeActivity home = openHome(true);
		assertTrue(AppHost.waitFor(() -> CoachGlobals.departCity != null && home.tuijians != null && home.noticeBeansList.size() > 0, 10000));
		AppHost.settle();
		assertEquals("泰安市", CoachGlobals.departCity.getCityName());
		assertEquals(View.GONE, home.findViewById(R.id.home_tuijian_linear).getVisibility());
		assertEquals(1, home.noticeBeansList.size());
		// The dialog date was stored as today, so no dialog appears.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void aFailedNoticeRefetchAndAnEmptyRecommendationListHideTheNoticesWithoutACrash() {
		final HomePageHomeActivity home = openHome(true);
		assertTrue(AppHost.waitFor(() -> home.ll_home_notice.getVisibility() == View.VISIBLE, 10000));
		// what HomeNoticeCallback sends when the notices can't be read, while the rotation timer runs
		home.homeHandler.obtainMessage(1, null).sendToTarget();
		// An empty recommendation list arrives in the same window, and neither message may crash
		// the tab.
		new TuijianCallback(home).obtainMessage(3, new ArrayList<Dynamichtml>()).sendToTarget();
		// The condition never holds, so this waits the whole 4 seconds and lets the rotation timer
		// fire on the cleared notices.
		AppHost.waitFor(() -> false, 4000);
		assertEquals(View.GONE, home.ll_home_notice.getVisibility());
	}

	@Test
	public void searchNeedsAnArrivalCityThenOpensTheSchedulesOfTheChosenDay() {
		final HomePageHomeActivity home = openHome(true);
		assertTrue(AppHost.waitFor(() -> "济南".equals(home.tv_city_start.getText().toString()), 10000));
		home.findViewById(R.id.btn_bus_search).performClick();
		AppHost.settle();
		// Without a reach city the search stops at a toast and starts nothing.
		assertEquals("未选择目的城市", AppHost.toast());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.rl_home_city_end).performClick();
		// The pick is started for a result through the group; the same intent also appears as the
		// next started activity, and the test launches the picker from it itself.
		Intent pick = shadowOf(group).getNextStartedActivityForResult().intent;
		assertEquals(pick, shadowOf(group).getNextStartedActivity());
		final CityIndexActivity picker = (CityIndexActivity) AppHost.launch(CityIndexActivity.class, pick);
		((TextView) picker.findViewById(R.id.et_station)).setText("泰安");
		final ListView list = (ListView) picker.findViewById(R.id.list_search_cityinfo);
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
		list.performItemClick(null, 0, 0);
		// The result goes back to the group, which passes it on to the home tab.
		AppHost.giveResult(picker, group);
		String end = ((TextView) home.findViewById(R.id.tv_city_end)).getText().toString();
		// Only the prefix is checked, because the picked entry may carry more than the city name.
		assertTrue(end, end.startsWith("泰安"));

		// the date: tomorrow, on the calendar the home page opens
		String tomorrow = DateFormats.getDateAfterDays(1);
		home.findViewById(R.id.rl_home_date).performClick();
		Intent dates = shadowOf(group).getNextStartedActivityForResult().intent;
		assertEquals(dates, shadowOf(group).getNextStartedActivity());
		CanlendarActivity2 calendar = (CanlendarActivity2) AppHost.launch(CanlendarActivity2.class, dates);
		CanlendarActivity2Test.tapDay(calendar, 1);
		assertTrue(calendar.isFinishing());
		// Pausing and then resuming the group is what makes the home tab read the date the
		// calendar chose.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(group);
		AppHost.resume(group);
		assertEquals(tomorrow, ((TextView) home.findViewById(R.id.txtStartDate)).getText().toString());

		home.findViewById(R.id.btn_bus_search).performClick();
		assertTrue(AppHost.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
		// The search intent carries the located start, the picked reach text unchanged and
		// tomorrow's date.
		Intent schedules = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchSchedulerActivity.class.getName(), schedules.getComponent().getClassName());
		assertEquals("济南", schedules.getStringExtra("startStation"));
		assertEquals(end, schedules.getStringExtra("reachStation"));
		assertEquals(tomorrow, schedules.getStringExtra("startDate"));
	}
}
