/*
 * Tests the schedule result list: the search from the home tab, sorting by price, the sale and
 * station filters, the date bar's limits and the buy checks. The helpers chain together. home()
 * opens the group's home tab, pick() and type() choose cities through the picker, and search()
 * follows the search into the list. open() skips the home page. It fills CoachGlobals and launches
 * the list with an empty schedule, then fakes a pull-down so that the list queries the stub server
 * itself. Later assertions read rows through the list's adapter as WebScheduleVo items.
 */
package cn.ralledor.phone.coach.ticket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.ui.HomeGroupActivity;
import stubserver.TicketRoutes;

public class SearchSchedulerActivityTest extends AppTest {

	/** The home tab. */
	static Activity home() {
		ActivityGroup group = AppHost.launch(HomeGroupActivity.class);
		// The group hosts its tabs as local activities, and the home tab is the one current right
		// after launch.
		Activity home = group.getLocalActivityManager().getCurrentActivity();
		return home;
	}

	/** Opens the city page from the home view, picks with the action and hands the result back to the group. */
	static CityIndexActivity pick(Activity home, int viewId, java.util.function.Consumer<CityIndexActivity> action) {
		home.findViewById(viewId).performClick();
		CityIndexActivity city = (CityIndexActivity) AppHost.follow();
		// The picker loads its lists after creation, so the looper is settled before the action
		// taps anything.
		AppHost.settle();
		action.accept(city);
		assertTrue(city.isFinishing());
		// The picker was started through the group, so its result goes to the home tab's parent
		// rather than to the tab itself.
		AppHost.giveResult(city, home.getParent());
		return city;
	}

	static void type(CityIndexActivity city, String word) {
		city.et_station.setText(word);
		// Results arrive asynchronously; clicking before the adapter has rows would have no item
		// 0.
		AppHost.waitFor(() -> ((ListView) city.findViewById(R.id.list_search_cityinfo)).getCount() > 0, 5000);
		shadowOf((ListView) city.findViewById(R.id.list_search_cityinfo)).performItemClick(0);
	}

	static SearchSchedulerActivity search(Activity home) {
		home.findViewById(R.id.btn_bus_search).performClick();
		// Watches the application rather than the home tab, because the search starts the list
		// from the tab's context inside the group.
		AppHost.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null, 5000);
		return (SearchSchedulerActivity) AppHost.follow();
	}

	static WebScheduleVo vo(SearchSchedulerActivity list, int row) {
		return (WebScheduleVo) list.adapter.getItem(row);
	}

	static String price(SearchSchedulerActivity list, int row) {
		return vo(list, row).getDiscountprice();
	}

	/** The list as the search page opens it when its query failed (empty), from 济南, then pulled down to refresh it. */
	static SearchSchedulerActivity open(String reach, int days) {
		// Sets the globals the list reads for its re-query, with 济南 as the fixed start city.
		CityMessage city = new CityMessage();
		city.setStartname("济南");
		city.setCitycode("370100");
		city.setUrl(ApiUrls.webBaseUrl);
		CoachGlobals.cityMessage = city;
		CoachGlobals.stationMessage = new StationMessage();
		CoachGlobals.stationMessage.setName(reach);
		CoachGlobals.isRefreshing = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSchedulerActivity.class);
		intent.putExtra("startDate", DateFormats.getDateAfterDays(days));
		intent.putExtra("startStation", "济南");
		intent.putExtra("reachStation", reach);
		// An empty schedule list is passed as the intent's result, the same state the list gets
		// when the page's own query came back empty.
		intent.putExtra("schedule", new ArrayList<WebScheduleVo>());
		SearchSchedulerActivity list = AppHost.launch(SearchSchedulerActivity.class, intent);
		long t = android.os.SystemClock.uptimeMillis();
		// A 390-pixel drag, from y 10 down to y 400, is what triggers the list's pull-to-refresh;
		// all three events share one timestamp.
		for (int[] at : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			list.xlistView.onTouchEvent(MotionEvent.obtain(t, t, at[0], 10, at[1], 0));
		}
		// hasFinishedB turns true once the refreshed query has been applied, and only then are the
		// rows readable.
		assertTrue(AppHost.waitFor(() -> list.hasFinishedB, 5000));
		return list;
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		AppHost.settle();
	}

	@Test
	public void homeSearchListsSortsAndShowsTheEmptyCase() {
		Activity home = home();
		pick(home, R.id.rl_home_city_start, c -> {
			// History is cleared first so that index 0 of the hot list is the first hot city and
			// not a remembered one.
			c.findViewById(R.id.ll_history_delete).performClick();
			shadowOf(c.city_hot_list).performItemClick(0);
		});
		pick(home, R.id.rl_home_city_end, c -> type(c, "qd"));
		assertTrue(AppHost.texts(home).containsAll(java.util.Arrays.asList("济南", "青岛")));

		SearchSchedulerActivity list = search(home);
		assertTrue(AppHost.texts(list).contains("从济南到青岛搜索结果为9条"));
		// The first tap sorts from high to low: among the 9 rows, 118.00 is first and 112.00 is
		// last at index 8.
		list.findViewById(R.id.tab_scheduler_price).performClick();
		assertEquals("118.00", price(list, 0));
		assertEquals("112.00", price(list, 8));
		// A second tap reverses the order, so the cheapest row moves to index 0 and the tab label
		// changes.
		list.findViewById(R.id.tab_scheduler_price).performClick();
		assertTrue(AppHost.texts(list).contains("价格从低到高"));
		assertEquals("112.00", price(list, 0));

		// the searched line is kept and shown again; 泰安 has no departing routes in the seed
		pick(home, R.id.rl_home_city_end, c -> {
			assertTrue(AppHost.texts(c).contains("青岛"));
			type(c, "ta");
		});
		// Swaps start and end, so the search runs from 泰安 to 济南.
		home.findViewById(R.id.iv_home_changecity).performClick();
		SearchSchedulerActivity none = search(home);
		assertTrue(AppHost.texts(none).contains("从泰安到济南搜索结果为0条"));
	}

	// 济南→泰安 runs line schedules only: they have no fixed departure time. A re-query, the
	// filter and the date bar read every listed departure time, which a hidden date pattern keeps
	// from being parsed for fixed-time schedules; line schedules come as "00:00".

	@Test
	public void filterKeepsSaleableSchedulesAndChosenStations() {
		SearchSchedulerActivity list = open("泰安", 1);
		View screen = list.getWindow().getDecorView();
		assertTrue(AppHost.texts(list).contains("从济南到泰安搜索结果为2条"));
		// The sale toggle keeps only saleable schedules, which drops the count from 2 to 1; a
		// second tap restores both.
		click(screen, R.id.btn_sale);
		assertTrue(AppHost.texts(list).contains("从济南到泰安搜索结果为1条"));
		assertEquals("济南总站", vo(list, 0).getDepartstation());
		click(screen, R.id.btn_sale);
		assertEquals(2, list.adapter.getCount());

		// every station starts chosen: confirmed unchanged, all stay; a tap on the first drops its schedules
		click(screen, R.id.tab_scheduler_station);
		// Confirming with every station still checked leaves both schedules in place.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remark_confirm);
		assertEquals(2, list.adapter.getCount());
		click(screen, R.id.tab_scheduler_station);
		// A tap toggles the first station off, so only the other station's schedule remains.
		shadowOf(list.stationListView).performItemClick(0);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remark_confirm);
		assertEquals(1, list.adapter.getCount());
		assertEquals("济南东站", vo(list, 0).getDepartstation());

		click(screen, R.id.tab_scheduler_station);
		// Checks are set directly here: the first station back on and the second off.
		list.stationListView.setItemChecked(0, true);
		list.stationListView.setItemChecked(1, false);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remark_confirm);
		assertEquals(1, list.adapter.getCount());
		assertEquals("济南总站", vo(list, 0).getDepartstation());

		click(screen, R.id.tab_scheduler_station);
		list.stationListView.setItemChecked(0, false);
		// With no station checked, the confirm is refused with a toast.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remark_confirm);
		assertEquals("最少选择一个出发站", AppHost.toast());
	}

	@Test
	public void dateBarStaysWithinTheSaleDays() {
		SearchSchedulerActivity list = open("泰安", 0);
		View bar = list.getWindow().getDecorView();
		// The list opened on today, so stepping back goes below the first sale day and is refused.
		click(bar, R.id.beforeday);
		assertEquals("查询日期不可小于最小可售日期:" + DateFormats.getDateAfterDays(0), AppHost.toast());
		click(bar, R.id.afterday);
		assertTrue(AppHost.texts(list).containsAll(java.util.Arrays.asList(DateFormats.getDateAfterDays(1), "明天")));
		// the last day is the presale length less one; 济南东站 sells five days ahead
		int last = CoachGlobals.maxPassengerCount - 1;
		for (int day = 1; day <= last; day++) {
			// Day 1 was already reached by the tap above, so the loop taps only from day 2 on.
			if (day > 1) {
				click(bar, R.id.afterday);
			}
			assertTrue(AppHost.waitFor(() -> list.hasFinishedB, 5000));
			assertEquals(DateFormats.getDateAfterDays(day), vo(list, 1).getDepartdate());
			// The second row's sale flag reads "5" from day 5 on and "2" before.
			assertEquals(day >= 5 ? "5" : "2", vo(list, 1).getIscansell());
		}
		click(bar, R.id.afterday);
		assertEquals("查询日期不可大于最大可售日期:" + DateFormats.getDateAfterDays(last), AppHost.toast());
	}

	@Test
	public void buyChecksTheScheduleThenGoesOnToTheOrder() {
		SearchSchedulerActivity list = open("泰安", 1);
		// Builds row 1's view directly from the adapter, so taps work on it without any layout
		// pass of the list.
		View soldOut = list.adapter.getView(1, null, list.xlistView);
		click(soldOut, R.id.btnBuy);
		// On a sold-out row, buy turns the button into a details view instead of starting an
		// order; the via-station text loads later.
		assertTrue(AppHost.texts(soldOut).containsAll(java.util.Arrays.asList("详情", "车票已售完")));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(soldOut).contains("途经站：泰安"), 5000));

		WebScheduleVo first = vo(list, 0);
		View row = list.adapter.getView(0, null, list.xlistView);
		// Reserves all remaining seats of the first schedule on the stub server, so the buy check
		// finds too few tickets.
		List<Integer> seats = TicketRoutes.reserveSeats(first.getId(), first.getResidualnumber());
		try {
			click(row, R.id.btnBuy);
			assertTrue(AppHost.waitFor(() -> "该班次余票不足".equals(AppHost.toast()), 5000));
		} finally {
			// Runs even when the assertion fails, returning the seats so that the later buy and
			// other tests see the seeded count.
			TicketRoutes.reserveSeats(first.getId(), -seats.size());
		}
		click(row, R.id.btnBuy);
		assertTrue(AppHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 5000));
		assertEquals(OrderActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// A successful buy stores the chosen schedule and the loaded insurance types in the
		// globals before the order screen opens.
		assertEquals(first.getId(), CoachGlobals.selectedSchedule.getId());
		assertEquals(2, CoachGlobals.insureTypes.size());
	}
}
