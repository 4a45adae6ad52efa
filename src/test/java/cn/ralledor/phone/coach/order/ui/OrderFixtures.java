/*
 * Supplies the shared order data for the order tests. schedules() puts a start city into the
 * shared CoachGlobals.cityMessage and then queries tomorrow's schedules through
 * TicketQueryRequest. searchList() passes those schedules in an intent to the search result
 * screen, and buyFirst() taps the first on-sale row there to reach the order form. order() takes
 * the first schedule from a fresh query, and book() places an order for it through OrderApi. Every
 * query and order goes through AppHost.answer, and these helpers read what it returns.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.query.TicketQueryRequest;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

/**
 * Steps the order tests share: tomorrow's schedules from 济南 to 青岛 searched and listed as the
 * home screen does, and orders made through the app's own request code.
 */
final class OrderFixtures {
	private OrderFixtures() {
	}

	/**
	 * Computed once, when the class loads, as now plus 86400000 ms (24 × 60 × 60 × 1000, one day),
	 * formatted yyyy-MM-dd in the default time zone; PayFixtures builds its schedule ids from this
	 * same string.
	 */
	static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

	/** Tomorrow's schedules, asked for as HomePageHomeActivity asks. */
	@SuppressWarnings("unchecked")
	static ArrayList<WebScheduleVo> schedules() {
		CityMessage city = new CityMessage();
		city.setCitycode("370100");
		city.setStartname("济南");
		// The global is set before the query runs and is not cleared afterwards, so later tests
		// see this city too.
		CoachGlobals.cityMessage = city;
		List<Object> result = AppHost.answer(handler -> new TicketQueryRequest().querySchedules(TOMORROW, "370100", "", "", "青岛",
				handler));
		// The answer list may hold other objects, so the first ArrayList in it is taken as the
		// schedules; if there is none, the test fails with the whole list in the message.
		for (Object o : result) {
			if (o instanceof ArrayList) {
				return (ArrayList<WebScheduleVo>) o;
			}
		}
		throw new AssertionError("no schedules: " + result);
	}

	/** The search result screen, with the intent HomePageHomeActivity.updateBanciUI builds. */
	static SearchSchedulerActivity searchList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSchedulerActivity.class);
		intent.putExtra("startDate", TOMORROW);
		intent.putExtra("startStation", "济南");
		intent.putExtra("reachStation", "青岛");
		intent.putExtra("reachCity", "");
		// schedules() runs the query again here, so the intent carries a freshly fetched list.
		intent.putExtra("schedule", schedules());
		return AppHost.launch(SearchSchedulerActivity.class, intent);
	}

	/** Taps 购票 on the list's first schedule on sale and opens the order form it leads to. */
	static OrderActivity buyFirst(SearchSchedulerActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.xlisview);
		// Only rows the ListView has laid out are searched, top down; a row whose btnBuy is
		// missing or reads anything but 购票 is skipped.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View buy = rows.getChildAt(i).findViewById(R.id.btnBuy);
			if (buy != null && "购票".equals(((TextView) buy).getText().toString())) {
				buy.performClick();
				return (OrderActivity) AppHost.next();
			}
		}
		throw new AssertionError("nothing on sale");
	}

	/** An order of tomorrow's first schedule for the passengers, made through OrderApi. */
	static Orders order(String userid, String phone, String... names) {
		// Always the first schedule of a fresh query; an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		WebScheduleVo schedule = schedules().get(0);
		return book(schedule.getId(), schedule.getSeattype(), userid, phone, names);
	}

	/** An order of the schedule for the passengers, the first of them the contact, all with this phone. */
	static Orders book(String scheduleid, String seattype, String userid, String phone, String... names) {
		// Each name becomes one rider with the same phone; names must hold at least one entry,
		// because names[0] becomes the contact and an empty array throws
		// ArrayIndexOutOfBoundsException.
		List<OftenUse> riders = new ArrayList<OftenUse>();
		for (String name : names) {
			OftenUse rider = new OftenUse();
			rider.setName(name);
			rider.setMobile(phone);
			riders.add(rider);
		}
		OrderContactPerson contact = new OrderContactPerson();
		contact.setPassengername(names[0]);
		contact.setPassengerphone(phone);
		// userid fills two arguments, and the empty strings and 0 are passed as they stand; a null
		// answer fails the assertion, which names the passengers.
		Orders made = AppHost.answer(handler -> new OrderApi().createOrder("", 0, userid, userid, scheduleid, "", seattype,
				riders, contact, "", handler));
		assertNotNull("order made for " + Arrays.toString(names), made);
		return made;
	}
}
