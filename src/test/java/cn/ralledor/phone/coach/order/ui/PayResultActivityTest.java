/*
 * Opens the pay result screen directly, with the order and Return=1 as extras. It checks what the
 * screen offers for an unpaid order, for a timed-out order and for a paid one. Unpaid orders come
 * from PayFixtures.unpaidOrder, and marking one paid on the server before launch gives the paid
 * view. The server's status shows whether a cancel took effect.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.ui.HomeGroupActivity;
import stubserver.OrderRoutes;

public class PayResultActivityTest extends AppTest {

	/** The result screen as the pay screen opens it when the server does not report the order paid. */
	private static PayResultActivity unpaidResult(Orders order) {
		// These are the same extras the paid test passes; the wait's result is not asserted, so
		// the callers' own checks fail if the unknown result never shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
		intent.putExtra("Orders", order);
		intent.putExtra("Return", 1);
		PayResultActivity result = AppHost.launch(PayResultActivity.class, intent);
		AppHost.waitFor(() -> AppHost.texts(result).contains("购票结果未知"), 5000);
		return result;
	}

	@Test
	public void anUnpaidOrderShowsTheUnpaidResultAndCanBeCancelled() {
		Orders order = PayFixtures.unpaidOrder("13993330231");
		PayResultActivity result = unpaidResult(order);
		List<String> texts = AppHost.texts(result);
		assertTrue(texts.toString(), texts.contains("购票结果") && texts.contains("购票结果未知"));
		assertEquals("1", PayFixtures.status(order));

		result.findViewById(R.id.bt_tick).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		// btn1 only closes the tip; the dialog is gone and the order is still status 1.
		tip.findViewById(R.id.btn1).performClick();
		assertFalse(tip.isShowing());
		assertEquals("1", PayFixtures.status(order));

		result.findViewById(R.id.bt_tick).performClick();
		// A second tap opens the tip again; btn3 cancels the order (status 0) and asks for home.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
		assertEquals(HomeGroupActivity.class.getName(), PayFixtures.nextScreen());
		assertEquals("0", PayFixtures.status(order));
	}

	@Test
	public void anUnpaidOrderCanBePaidAgainFromTheResult() {
		Orders order = PayFixtures.unpaidOrder("13987948402");
		PayResultActivity result = unpaidResult(order);
		result.findViewById(R.id.bt_home).performClick();
		// From an unpaid result, bt_home opens the pay screen for the same order and closes the
		// result; the way list there has 7 entries.
		PayActivity pay = (PayActivity) AppHost.next();
		assertTrue(result.isFinishing());
		assertTrue(AppHost.texts(pay).contains(order.getOrderno()));
		assertEquals(7, PayFixtures.selectScreen(pay).wayOfPay_list.size());
	}

	@Test
	public void afterATimedOutOrderTheResultGoesHome() {
		Orders order = PayFixtures.unpaidOrder("13969311999");
		PayResultActivity result = unpaidResult(order);
		// Set after the screen is up; with this flag, the same bt_home tap instead shows the
		// timeout toast for this order and asks for home.
		cn.ralledor.phone.coach.common.CoachGlobals.isSearching = true;
		result.findViewById(R.id.bt_home).performClick();
		AppHost.settle();
		assertEquals("订单" + order.getOrderno() + "已超时！~~已自动取消", AppHost.toast());
		assertEquals(HomeGroupActivity.class.getName(), PayFixtures.nextScreen());
	}

	@Test
	public void aPaidResultKeepsItsShareAndClosingTheLotteryTipOpensTheOrdersDetail() {
		Orders order = PayFixtures.unpaidOrder("13911110001");
		// Marked paid before launch, so the screen reaches 购票成功; because reset() cleared
		// isStudent, the share keeps the base URL and the app's share title.
		assertTrue(OrderRoutes.markPaid(order.getOrderno()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
		intent.putExtra("Orders", order);
		intent.putExtra("Return", 1);
		PayResultActivity result = AppHost.launch(PayResultActivity.class, intent);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(result).contains("购票成功"), 5000));
		assertEquals(ApiUrls.webBaseUrl, result.sharebean.getShareurl());
		assertEquals(result.getString(R.string.shareTitle), result.sharebean.getTitle());

		// the lottery tip's "订单详情" hands back the lottery's own intent, which holds only the order number
		result.onActivityResult(100, 101, new Intent(result, DrawLottryActivity.class).putExtra("orderno", order.getOrderno()));
		// The call above passes request 100 and result 101 with an intent naming the lottery
		// screen, yet the next screen must be the order's detail, still open and showing the order
		// number.
		Activity detail = AppHost.follow();
		assertTrue(detail instanceof OrderDetailActivity && !detail.isFinishing());
		assertTrue(AppHost.texts(detail).contains(order.getOrderno()));
	}
}
