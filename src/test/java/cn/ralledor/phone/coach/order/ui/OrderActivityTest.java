/*
 * Walks OrderActivity through ordering against the user, order and ticket routes. A signed-in user
 * adds one passenger on AppendRiderActivity and another through AddRiderActivity's edit fragment,
 * takes insurance and creates the order. A guest orders without logging in. Then the form's own
 * checks and the server's refusal of a second unpaid order are tried. Each order is checked on the
 * server through OrderRoutes, including its tickets, insurance count and total. rider fills and
 * saves a passenger form, whether it sits in an activity or in a fragment's view.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.view.ContactReviseActivity;
import cn.ralledor.phone.coach.order.view.PassengerEditFragment;
import cn.ralledor.phone.user.UserFixtures;
import stubserver.OrderRoutes;
import stubserver.TicketRoutes;
import stubserver.UserRoutes;

public class OrderActivityTest extends AppTest {

	/** Types a passenger into a rider form (an activity's or a fragment's view) and saves it. */
	private static void rider(Activity screen, View form, String name, String card, String phone) {
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		((EditText) form.findViewById(R.id.et_card_num)).setText(card);
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
		// The phone field gets focus before the click, as the fields on the other screens do
		// below; settle then runs what the save posted before the caller checks the result.
		AppHost.focus(screen, form.findViewById(R.id.et_phone));
		form.findViewById(R.id.btn_ok).performClick();
		AppHost.settle();
	}

	@Test
	public void aSignedInUserOrdersForTwoPassengersWithInsurance() {
		// A new phone number gives a user with no saved passengers.
		String phone = UserFixtures.newPhone();
		String user = UserRoutes.addUser(phone, "abc123");
		UserFixtures.login(user, phone, phone, "");
		OrderActivity order = OrderFixtures.buyFirst(OrderFixtures.searchList());

		// No saved passenger yet: the form for a new one, saved on the server, joins the order.
		order.findViewById(R.id.tv_add_rider).performClick();
		AppendRiderActivity append = (AppendRiderActivity) AppHost.follow();
		// A long press on the insurance switch, without a drag, leaves it as it was.
		UISwitchButton insurance = (UISwitchButton) append.findViewById(R.id.swb_xuanze);
		// The state is read first so the check below holds whichever way the switch started.
		boolean before = insurance.isChecked();
		long t = SystemClock.uptimeMillis();
		// Down and up land on the same point, 1000 ms apart, with no move events between them.
		insurance.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		insurance.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		// Moves the clock past the up time so any delayed handling of the press has run.
		AppHost.advance(1000);
		assertEquals(before, insurance.isChecked());
		rider(append, append.getWindow().getDecorView(), "张伟", "110101199003074514", "13800138001");
		// Saving goes through the server, so the form's finishing is awaited before the order
		// screen is resumed.
		AppHost.waitFor(append::isFinishing, 5000);
		AppHost.resume(order);

		// Then the passenger list: a second passenger added there, both picked.
		order.findViewById(R.id.tv_add_rider).performClick();
		AddRiderActivity pick = (AddRiderActivity) AppHost.follow();
		ListView rows = (ListView) pick.findViewById(R.id.lv_passengers);
		// One row: the passenger saved from the first form.
		AppHost.waitFor(() -> rows.getChildCount() == 1, 5000);
		pick.findViewById(R.id.btn_add_passenger).performClick();
		AppHost.settle();
		View form = null;
		// The form is the PassengerEditFragment the button added; its view is what rider fills.
		for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
			if (f instanceof PassengerEditFragment) {
				form = f.getView();
			}
		}
		rider(pick, form, "李娜", "110101198805061227", "13900139002");
		// The new passenger joins the list, and the server now holds both.
		AppHost.waitFor(() -> rows.getChildCount() == 2, 5000);
		assertEquals(2, UserRoutes.passengers(user).size());
		for (int i = 0; i < rows.getChildCount(); i++) {
			((CheckBox) rows.getChildAt(i).findViewById(R.id.cb_select)).setChecked(true);
		}
		pick.findViewById(R.id.btn_top_positive).performClick();
		assertTrue(pick.isFinishing());
		AppHost.resume(order);

		// Insurance for both, the agreement, and the order goes to the server.
		((CheckBox) ((View) order.findViewById(R.id.ll_shuju)).findViewById(R.id.insto_checkBox)).setChecked(true);
		// The texts are captured before the order is created and reused for the price check at the
		// end.
		List<String> shown = AppHost.texts(order);
		assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("李娜"));
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		AppHost.focus(order, order.findViewById(R.id.ed_contact_phone));
		order.findViewById(R.id.btn_create_order).performClick();
		PayActivity pay = (PayActivity) AppHost.next();

		Map<String, Object> held = OrderRoutes.ordersOf(user).get(0);
		// The fare is read from the schedule the server holds the order on, so the totals do not
		// depend on which schedule came first.
		double fare = (Double) TicketRoutes.schedule((String) held.get("scheduleid")).get("discountprice");
		assertEquals(2, ((List<?>) held.get("tickets")).size());
		assertEquals(2, held.get("insurenum"));
		// Each passenger adds 3.0 and 2.0 to the fare; a fare of 50.0 gives 2 × 55.0 = 110.0.
		assertEquals(2 * (fare + 3.0 + 2.0), (Double) held.get("totalprice"), 0.001);
		assertEquals(held.get("orderno"), ((Orders) pay.getIntent().getSerializableExtra("Orders")).getOrderno());
		// The screen's sum is two fares plus 3.0 each, without the 2.0; a fare of 50.0 shows
		// 106.00.
		assertTrue(shown.toString(), shown.contains(String.format("%.2f", 2 * (fare + 3.0))));
	}

	@Test
	public void aGuestOrdersWithoutLoggingIn() {
		UserFixtures.signOut();
		OrderActivity order = OrderFixtures.buyFirst(OrderFixtures.searchList());
		// Going on as a guest removes the user fragment from rlUserLayout.
		order.findViewById(R.id.btn_no_login).performClick();
		AppHost.settle();
		assertNull(order.getSupportFragmentManager().findFragmentById(R.id.rlUserLayout));

		order.findViewById(R.id.tv_add_rider).performClick();
		AppendRiderActivity append = (AppendRiderActivity) AppHost.follow();
		rider(append, append.getWindow().getDecorView(), "王芳", "110101199003074514", "13700137003");
		AppHost.waitFor(append::isFinishing, 5000);
		AppHost.resume(order);
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		AppHost.focus(order, order.findViewById(R.id.ed_contact_phone));
		order.findViewById(R.id.btn_create_order).performClick();
		PayActivity pay = (PayActivity) AppHost.next();

		Map<String, Object> held = OrderRoutes.order(((Orders) pay.getIntent().getSerializableExtra("Orders")).getOrderno());
		// A guest order carries an empty user id and the phone typed on the passenger form.
		assertEquals("", held.get("userid"));
		assertEquals("13700137003", held.get("passengerphone"));
		assertEquals("王芳", ((Map<?, ?>) ((List<?>) held.get("tickets")).get(0)).get("passengername"));
	}

	@Test
	public void theFormsChecksAndTheServersRefusal() {
		String phone = UserFixtures.newPhone();
		String user = UserRoutes.addUser(phone, "abc123");
		UserFixtures.login(user, phone, phone, "");
		OrderActivity order = OrderFixtures.buyFirst(OrderFixtures.searchList());

		order.findViewById(R.id.tv_agreement).performClick();
		Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebBrowseActivity.class.getName(), agreement.getComponent().getClassName());
		assertTrue(agreement.getStringExtra("url").endsWith("public/www/CoachNote.html"));
		order.findViewById(R.id.btn_xuzhi).performClick();
		// The limits dialog is found by its 关闭 text.
		Dialog limits = AppHost.dialog("关闭");
		String text = AppHost.texts(limits.getWindow().getDecorView()).toString();
		assertTrue(text, text.contains("每笔订单最多可购买"));
		limits.findViewById(R.id.tv_dialog_cancel).performClick();
		assertTrue(!limits.isShowing());

		AppHost.focus(order, order.findViewById(R.id.ed_contact_phone));
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(false);
		order.findViewById(R.id.btn_create_order).performClick();
		assertEquals("请同意《汽车票委托预订协议》", UserFixtures.toast());
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		order.findViewById(R.id.btn_create_order).performClick();
		assertEquals("至少添加一位乘车人", UserFixtures.toast());

		order.findViewById(R.id.tv_add_rider).performClick();
		AppendRiderActivity append = (AppendRiderActivity) AppHost.follow();
		// This card number differs from the valid one only in its last digit; it is refused with a
		// toast, and nothing reaches the server.
		rider(append, append.getWindow().getDecorView(), "张伟", "110101199003074515", "13800138001");
		assertEquals("乘车人身份证格式不正确!", UserFixtures.toast());
		assertTrue(!append.isFinishing() && UserRoutes.passengers(user).isEmpty());
		rider(append, append.getWindow().getDecorView(), "张伟", "110101199003074514", "13800138001");
		AppHost.waitFor(append::isFinishing, 5000);
		AppHost.resume(order);

		// The passenger's phone changed from the order: on the server and on the form.
		order.findViewById(R.id.ll_itemrider).performClick();
		UpdateRiderActivity update = (UpdateRiderActivity) AppHost.follow();
		((EditText) update.findViewById(R.id.et_phone)).setText("13800138009");
		AppHost.focus(update, update.findViewById(R.id.et_phone));
		update.findViewById(R.id.btn_ok).performClick();
		AppHost.waitFor(update::isFinishing, 5000);
		AppHost.resume(order);
		assertTrue(AppHost.texts(order).contains("13800138009"));
		assertEquals("13800138009", UserRoutes.passengers(user).get(0).get("phonenum"));

		// The contact revised on its own screen, opened from the e-mail row.
		order.findViewById(R.id.tv_contact_email).performClick();
		ContactReviseActivity contact = (ContactReviseActivity) AppHost.follow();
		assertEquals("张伟", ((EditText) contact.findViewById(R.id.et_name)).getText().toString());
		((EditText) contact.findViewById(R.id.et_email)).setText("zhangwei@");
		AppHost.focus(contact, contact.findViewById(R.id.et_email));
		contact.findViewById(R.id.btn_ok).performClick();
		assertEquals("订单联系人邮箱格式不正确!", UserFixtures.toast());
		((EditText) contact.findViewById(R.id.et_email)).setText("zhangwei@example.com");
		contact.findViewById(R.id.btn_ok).performClick();
		assertTrue(contact.isFinishing());
		// The revised contact is kept in CoachGlobals.contactPerson.
		assertEquals("zhangwei@example.com", CoachGlobals.contactPerson.getPassengeremail());

		// Meanwhile the user has ordered from another phone and not paid: the server refuses.
		OrderFixtures.order(user, phone, "周杰");
		AppHost.focus(order, order.findViewById(R.id.ed_contact_phone));
		order.findViewById(R.id.btn_create_order).performClick();
		// The refusal comes from the server, so the toast is polled; the next line fails if the
		// wait timed out.
		AppHost.waitFor(() -> "您还有未完成的订单，请先支付或取消".equals(UserFixtures.toast()), 5000);
		assertEquals("您还有未完成的订单，请先支付或取消", UserFixtures.toast());
		// Only the other order exists, so this attempt created nothing.
		assertEquals(1, OrderRoutes.ordersOf(user).size());
	}
}
