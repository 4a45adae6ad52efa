/* Test set-up shared by the paying tests: a signed-in user with an unpaid order, and the way to it. */
package cn.ralledor.phone.coach.order.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.user.UserFixtures;

final class PayFixtures {
	private PayFixtures() {
	}

	/** Payment stand-ins unpaid, no coupon, no timed-out order: the app's state at a start. */
	static void reset() {
		com.alipay.sdk.app.d.setPaid(false);
		com.bestpay.app.PaymentTask.setPaid(false);
		com.unionpay.a_2.setPaid(false);
		com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(false);
		CoachGlobals.isSearching = false;
		CoachGlobals.isStudent = false;
		CoachGlobals.ratio = 0;
		CoachGlobals.lastUpdateTime = 0;
	}

	/** A new user with this phone, signed in as a sign-in does, with one seat booked on tomorrow's bus. */
	static Orders unpaidOrder(String phone) {
		reset();
		String userid = stubserver.UserRoutes.addUser(phone, "pay12345");
		UserFixtures.login(userid, phone, null, null);
		OftenUse rider = new OftenUse();
		rider.setName("张伟");
		rider.setCardid("370102199001011234");
		rider.setMobile("13905311234");
		rider.setCardtype("1");
		rider.setTickettype("1");
		rider.setPremiumcount("0");
		rider.setPremiumstate("0");
		OrderContactPerson contact = new OrderContactPerson();
		contact.setPassengername("张伟");
		contact.setPassengerphone("13905311234");
		contact.setPassengeremail("");
		contact.setPassengerIdnum("370102199001011234");
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
		return AppHost.answer(handler -> new OrderApi().createOrder("", 0, phone, userid, "JD-" + day + "-1440-0", "",
				"卧铺", Collections.singletonList(rider), contact, "test", handler));
	}

	/** The unpaid order, continued from the unfinished-order screen: the pay screen. */
	static PayActivity payScreen(String phone) {
		unpaidOrder(phone);
		UnfinishedOrderActivity unfinished = AppHost.launch(UnfinishedOrderActivity.class);
		unfinished.findViewById(R.id.continuepaymoney).performClick();
		return (PayActivity) AppHost.next();
	}

	/** The way-to-pay list after the pay screen's pay button. */
	static OrderPaySelectedActivity selectScreen(PayActivity pay) {
		pay.findViewById(R.id.btn_pay).performClick();
		return (OrderPaySelectedActivity) AppHost.follow();
	}

	/** Taps the way to pay of the given type (WayOfPay.paytradename). */
	static void tap(OrderPaySelectedActivity select, int payType) {
		ListView list = (ListView) select.findViewById(R.id.listview_paytype);
		for (int i = 0; i < select.wayOfPay_list.size(); i++) {
			if (select.wayOfPay_list.get(i).getPaytradename() == payType) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		AppHost.settle();
	}

	/** The class of the screen the app asks for next, without starting it. */
	static String nextScreen() {
		Intent[] next = new Intent[1];
		AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
		return next[0].getComponent().getClassName();
	}

	/** Hands a finished screen's result back to the screen that started it, as the system does. */
	static void returnResult(Activity child, Activity parent) {
		for (int i = 0; i < 40 && !child.isFinishing(); i++) {
			AppHost.advance(500);
		}
		AppHost.giveResult(child, parent);
	}

	/** The order's status on the server: "1" unpaid, "3" paid, "0" cancelled. */
	static String status(Orders order) {
		return (String) stubserver.OrderRoutes.order(order.getOrderno()).get("status");
	}
}
