/* Test set-up shared by the paying tests: a signed-in user with an unpaid order, and the way to it. */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.user.UserFixtures;

public final class PayFixtures {
	private PayFixtures() {
	}

	/** Payment stand-ins unpaid, no coupon, no timed-out order: the app's state at a start. */
	static void reset() {
		com.alipay.sdk.app.d.setPaid(false);
		com.bestpay.app.PaymentTask.setPaid(false);
		com.unionpay.a_2.setPaid(false);
		com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(false);
		stubserver.WepayRoutes.setPaid(false);
		// Clears the shared CoachGlobals values that tests set, so no test starts with another
		// test's flags.
		CoachGlobals.isSearching = false;
		CoachGlobals.isStudent = false;
		CoachGlobals.ratio = 0;
		CoachGlobals.lastUpdateTime = 0;
	}

	/** The user with this phone (a new one when none has it), signed in as a sign-in does, with one seat booked on tomorrow's bus. */
	static Orders unpaidOrder(String phone) {
		// Resetting first means every test that starts from an unpaid order begins with cleared
		// flags, whatever ran before it.
		reset();
		String userid = stubserver.UserRoutes.userid(phone);
		// A phone unknown to the server gets a new user with a fixed password; a known phone
		// reuses its user, so each further call adds another order to that user.
		if (userid == null) {
			userid = stubserver.UserRoutes.addUser(phone, "pay12345");
		}
		UserFixtures.login(userid, phone, null, null);
		// The schedule id is JD- plus TOMORROW without dashes plus -1440-0, for example
		// JD-yyyyMMdd-1440-0. The contact phone and passenger are fixed, so the phone argument
		// only picks the account.
		return OrderFixtures.book("JD-" + OrderFixtures.TOMORROW.replace("-", "") + "-1440-0", "卧铺", userid, "13905311234", "张伟");
	}

	/**
	 * Makes a new unpaid order for this phone's user and opens it on the pay screen.
	 */
	public static PayActivity payScreen(String phone) {
		return payScreen(unpaidOrder(phone));
	}

	/** The unpaid order, continued from the unfinished-order screen: the pay screen. */
	static PayActivity payScreen(Orders order) {
		UnfinishedOrderActivity unfinished = AppHost.launch(UnfinishedOrderActivity.class);
		// The order list loads after launch; up to 10000 ms are allowed for this order's number to
		// appear, and the test fails if it does not.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(unfinished).contains("订单号:" + order.getOrderno()), 10000));
		unfinished.findViewById(R.id.continuepaymoney).performClick();
		return (PayActivity) AppHost.next();
	}

	/** The way-to-pay list after the pay screen's pay button. */
	public static OrderPaySelectedActivity selectScreen(PayActivity pay) {
		pay.findViewById(R.id.btn_pay).performClick();
		return (OrderPaySelectedActivity) AppHost.follow();
	}

	/** Taps the way to pay of the given type (WayOfPay.paytradename). */
	public static void tap(OrderPaySelectedActivity select, int payType) {
		ListView list = (ListView) select.findViewById(R.id.listview_paytype);
		// The list's child i is treated as wayOfPay_list entry i; every entry with the given type
		// is clicked, and if no entry has the type, nothing is clicked.
		for (int i = 0; i < select.wayOfPay_list.size(); i++) {
			if (select.wayOfPay_list.get(i).getPaytradename() == payType) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// Runs the click's follow-up work before the caller checks results.
		AppHost.settle();
	}

	/** The class of the screen the app asks for next, without starting it. */
	static String nextScreen() {
		// A one-element array lets the lambda store the intent it polled, because a lambda can
		// only read effectively final locals.
		Intent[] next = new Intent[1];
		AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
		// If nothing is asked for within 10000 ms, next[0] is still null and this line throws
		// NullPointerException.
		return next[0].getComponent().getClassName();
	}

	/** Hands a finished screen's result back to the screen that started it, as the system does. */
	static void returnResult(Activity child, Activity parent) {
		// The child gets at most 40 steps of 500 ms (20000 ms in all) to finish; the result is
		// handed over even if it has not finished.
		for (int i = 0; i < 40 && !child.isFinishing(); i++) {
			AppHost.advance(500);
		}
		AppHost.giveResult(child, parent);
	}

	/** The order's status on the server: "1" unpaid, "3" paid, "0" cancelled. */
	public static String status(Orders order) {
		// Reads the server's stored order by its number and casts the status value to String.
		return (String) stubserver.OrderRoutes.order(order.getOrderno()).get("status");
	}
}
