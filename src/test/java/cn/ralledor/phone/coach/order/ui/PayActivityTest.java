/*
 * Exercises the pay screen's own actions: the countdown that cancels an order at its deadline, the
 * cancel button, and the activation coupon that lowers the amount paid. Every test reaches the pay
 * screen through PayFixtures.payScreen. Outcomes are read from the server's order status and from
 * the next screen the app asks for, which PayFixtures.nextScreen reports without starting it.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.ui.MyCouponActivity;
import stubserver.FestivityRoutes;
import stubserver.OrderRoutes;
import stubserver.UserRoutes;

public class PayActivityTest extends AppTest {

	@Test
	public void anOrderPastItsPayDeadlineIsCancelledAndRefused() {
		PayActivity pay = PayFixtures.payScreen("13973010739");
		// The way list is opened while the order is still open, so it can be used again after the
		// deadline.
		OrderPaySelectedActivity select = PayFixtures.selectScreen(pay);
		String left = ((TextView) pay.findViewById(R.id.tv_timeCount)).getText().toString();
		// The countdown starts at 29 or 30 minutes; after 125000 ms (2 min 5 s) it reads 27:xx or
		// 28:xx, so it still starts with "2".
		assertTrue(left, left.matches("(29|30):\\d\\d"));
		AppHost.advance(125000);
		assertTrue(((TextView) pay.findViewById(R.id.tv_timeCount)).getText().toString().startsWith("2"));

		// A further 1,800,000 ms, on top of the 125,000 already passed, runs the count out: it
		// shows 0:0, the screen finishes, the order is cancelled (status 0) and home is asked for.
		AppHost.advance(30 * 60000);
		assertEquals("0:0", ((TextView) pay.findViewById(R.id.tv_timeCount)).getText().toString());
		assertTrue(pay.isFinishing());
		assertEquals("0", PayFixtures.status(pay.orders));
		assertEquals(HomeGroupActivity.class.getName(), PayFixtures.nextScreen());

		com.alipay.sdk.app.d.setPaid(true);
		PayFixtures.tap(select, 1);
		// Paying is set to succeed, yet the cancelled order is refused with this toast (its
		// trailing space is part of the match) and the status stays 0.
		AppHost.waitFor(() -> "该订单已支付或已取消 ".equals(AppHost.toast()), 5000);
		assertEquals("该订单已支付或已取消 ", AppHost.toast());
		assertEquals("0", PayFixtures.status(pay.orders));
	}

	@Test
	public void cancellingTheOrderGoesHome() {
		PayActivity pay = PayFixtures.payScreen("13977183994");
		pay.findViewById(R.id.cancel_btn_pay).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(tip.getWindow().getDecorView()).contains("一天内3次申请车票成功后取消订单，当日将不能再在网站购票！"));
		// btn3 confirms the tip: the order is cancelled and home is asked for.
		tip.findViewById(R.id.btn3).performClick();
		assertEquals(HomeGroupActivity.class.getName(), PayFixtures.nextScreen());
		assertEquals("0", PayFixtures.status(pay.orders));
	}

	@Test
	public void theActivationCouponIsTakenOffWhatIsPaid() {
		// A first user without the activation; its pay screen is checked at the end to show that
		// no coupon is usable.
		PayActivity none = PayFixtures.payScreen("13976620418");
		Orders order = PayFixtures.unpaidOrder("13976620419");
		// Only the second user is given the activation, after that user's order is made and before
		// its pay screen opens.
		FestivityRoutes.activation(UserRoutes.userid("13976620419"));
		PayActivity pay = PayFixtures.payScreen(order);
		// The coupon row becomes enabled once coupons are available, and tv_wukeyong is then gone.
		assertTrue(AppHost.waitFor(() -> pay.couponLayout.isEnabled(), 5000));
		assertEquals(View.GONE, pay.findViewById(R.id.tv_wukeyong).getVisibility());
		pay.couponLayout.performClick();
		ListView coupons = (ListView) AppHost.follow().findViewById(R.id.icolist);
		// Picks the first coupon by clicking a newly made view for position 0; resuming the pay
		// screen then shows the coupon as chosen and 109.00 to pay.
		coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
		AppHost.resume(pay);
		assertTrue(AppHost.texts(pay).containsAll(Arrays.asList("已选优惠券", "109.00")));

		com.alipay.sdk.app.d.setPaid(true);
		PayFixtures.tap(PayFixtures.selectScreen(pay), 1);
		AppHost.waitFor(() -> "3".equals(PayFixtures.status(order)), 5000);
		// The server records 109.00 as the amount paid, the price after the coupon, and the app
		// then asks for the result screen.
		assertEquals("109.00", OrderRoutes.order(order.getOrderno()).get("paidamount"));
		assertEquals(PayResultActivity.class.getName(), PayFixtures.nextScreen());

		// the coupon is spent: the coupon list shows it used, and the next order has none usable
		Intent mine = new Intent(pay, MyCouponActivity.class);
		mine.putExtra("lists", new Gson().toJson(FestivityRoutes.coupons(UserRoutes.userid("13976620419"))));
		// The coupon list is built from the server's coupons for that user, passed as JSON in the
		// lists extra; the first row's background must be the drawable y_1_2.
		ListView list = (ListView) AppHost.launch(MyCouponActivity.class, mine).findViewById(R.id.icolist);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(R.drawable.y_1_2, shadowOf(row.findViewById(R.id.iv_mycoupon).getBackground()).getCreatedFromResId());
		PayActivity next = PayFixtures.payScreen(PayFixtures.unpaidOrder("13976620419"));
		// For a new order by the same user, the coupon row stays disabled through 3000 ms of
		// waiting, and so does the first user's screen.
		assertFalse(AppHost.waitFor(() -> next.couponLayout.isEnabled(), 3000));
		assertEquals(View.VISIBLE, next.findViewById(R.id.tv_wukeyong).getVisibility());
		assertFalse(none.couponLayout.isEnabled());
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_wukeyong).getVisibility());
	}
}
