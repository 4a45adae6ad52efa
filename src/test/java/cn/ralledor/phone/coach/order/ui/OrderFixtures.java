package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.query.TicketQueryRequest;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * Steps the order tests share: tomorrow's schedules from 济南 to 青岛 searched and listed as the
 * home screen does, a stored login, orders made through the app's own request code, and two
 * things a phone's window does for a user: the field being typed in has the focus, and the screen
 * under a closed one resumes.
 */
final class OrderFixtures {
	private OrderFixtures() {
	}

	static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

	/** Tomorrow's schedules, asked for as HomePageHomeActivity asks. */
	@SuppressWarnings("unchecked")
	static ArrayList<WebScheduleVo> schedules() {
		CityMessage city = new CityMessage();
		city.setCitycode("370100");
		city.setStartname("济南");
		CoachGlobals.cityMessage = city;
		final List<Object> result = new ArrayList<Object>();
		new TicketQueryRequest().querySchedules(TOMORROW, "370100", "", "", "青岛", new Handler<List<Object>>() {
			@Override
			protected void onResult(List<Object> data) {
				result.addAll(data);
			}
		});
		AppHost.waitFor(() -> !result.isEmpty(), 10000);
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
		intent.putExtra("schedule", schedules());
		return AppHost.launch(SearchSchedulerActivity.class, intent);
	}

	/** Taps 购票 on the list's first schedule on sale and opens the order form it leads to. */
	static OrderActivity buyFirst(SearchSchedulerActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.xlisview);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View buy = rows.getChildAt(i).findViewById(R.id.btnBuy);
			if (buy != null && "购票".equals(((TextView) buy).getText().toString())) {
				buy.performClick();
				return (OrderActivity) next();
			}
		}
		throw new AssertionError("nothing on sale");
	}

	/** The screen the app opens next, once its answer has come. */
	static Activity next() {
		final Activity[] next = new Activity[1];
		AppHost.waitFor(() -> (next[0] = AppHost.follow()) != null, 10000);
		assertNotNull("a screen opens", next[0]);
		return next[0];
	}

	/** A stored login, as LoginFragment leaves it. */
	static void login(String userid, String username, String phone, String realname) {
		VipUser user = new VipUser();
		user.setUserid(userid);
		user.setUsername(username);
		user.setPhonenum(phone);
		user.setRealname(realname);
		MyApplication.initUserStore().a(user);
		CoachGlobals.isRefreshing = true;
	}

	static void logout() {
		MyApplication.initUserStore().a(new VipUser());
		CoachGlobals.isRefreshing = false;
	}

	/** An order of tomorrow's first schedule for the passengers, made through OrderApi. */
	static Orders order(String userid, String phone, String... names) {
		WebScheduleVo schedule = schedules().get(0);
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
		final List<Orders> made = new ArrayList<Orders>();
		new OrderApi().createOrder("", 0, userid, userid, schedule.getId(), schedule.getCenterscheduleplanid(),
				schedule.getSeattype(), riders, contact, "", new Handler<Orders>() {
					@Override
					protected void onResult(Orders order) {
						made.add(order);
					}
				});
		AppHost.waitFor(() -> !made.isEmpty(), 10000);
		assertNotNull("order made for " + Arrays.toString(names), made.isEmpty() ? null : made.get(0));
		return made.get(0);
	}

	/** The text of the last toast the app showed (MyApplication.showToast), or null. */
	static String toast() {
		AppHost.settle();
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Waits for the dialog that shows the text, and returns it. */
	static Dialog dialog(String text) {
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000);
		assertTrue(text, AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	/** The field the user types in has the focus (Robolectric keeps an activity's focus apart). */
	static void focus(Activity activity, View field) {
		shadowOf(activity).setCurrentFocus(field);
	}

	/** The screen under a finished one comes back to the front. */
	static void resume(Activity activity) {
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		AppHost.settle();
	}

	/** A result handler that only hands on the result. */
	abstract static class Handler<T> extends TypedResultHandler<T> {
		@Override
		protected void onOtherMessage(Message msg) {
		}

		@Override
		protected void onError(String error) {
		}

		@Override
		protected void onFirstMessage(String msg) {
		}

		@Override
		protected void onSecondMessage(String msg) {
		}
	}
}
