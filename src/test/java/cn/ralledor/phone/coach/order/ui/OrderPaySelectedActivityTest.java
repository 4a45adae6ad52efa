/*
 * Takes each way to pay from the way-to-pay list through to its outcome. PayFixtures supplies a
 * signed-in user's unpaid order on the pay screen and its list of ways. A setPaid(true) call
 * decides whether the next attempt succeeds, and tap() picks a way by its paytradename. The
 * server's status then shows whether the order was paid ("3") or left open ("1"). Each test uses
 * its own phone, so each gets its own user and order.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.ccbpay.ccbpayActivity;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.xjphone.wxapi.WXPayEntryActivity;

import com.talrinor.wepay.kuang.ui.WePayActivity;

public class OrderPaySelectedActivityTest extends AppTest {

	@Test
	public void alipaySetToPaidShowsThePaidResult() {
		PayActivity pay = PayFixtures.payScreen("13988658925");
		Orders order = pay.orders;
		List<String> shown = AppHost.texts(pay);
		// The pay screen must show the pay button text, the order number and the amount 114.00 for
		// the one booked seat.
		assertTrue(shown.contains("立即支付") && shown.contains(order.getOrderno()) && shown.contains("114.00"));
		OrderPaySelectedActivity select = PayFixtures.selectScreen(pay);
		List<String> ways = AppHost.texts(select);
		// A way's subtitle is read as the text that follows its name in screen order; for 翼支付 the
		// check is on the second text after it.
		assertEquals("支付宝支付", ways.get(ways.indexOf("支付宝") + 1));
		assertEquals("推荐使用", ways.get(ways.indexOf("翼支付") + 2));

		// Only this setPaid is true; reset(), run while the order was made, left all the others
		// false.
		com.alipay.sdk.app.d.setPaid(true);
		PayFixtures.tap(select, 1);
		Activity result = AppHost.next();
		// The result screen fills in after the click, so it is polled for up to 5000 ms before its
		// texts are read.
		AppHost.waitFor(() -> AppHost.texts(result).contains("返回首页"), 5000);
		// Another 12000 ms pass before the texts are read again; after that, 返回首页 must appear
		// exactly once and the third text must end with the order number.
		AppHost.advance(12000);
		List<String> texts = AppHost.texts(result);
		assertTrue(texts.toString(), texts.contains("购票成功") && texts.get(2).endsWith(order.getOrderno()));
		assertEquals(1, Collections.frequency(texts, "返回首页"));
		assertEquals("3", PayFixtures.status(order));

		// Set just before the tap, so the share built by this click sees it; the link must then be
		// an http URL ending in .html, unlike the base URL the paid result keeps in
		// PayResultActivityTest.
		CoachGlobals.isStudent = true; // a student's ticket shares the user's own link
		result.findViewById(R.id.text_checkticket).performClick();
		AppHost.dialog("微信好友");
		assertTrue(((PayResultActivity) result).sharebean.getShareurl().matches("http://.*\\.html"));
	}

	@Test
	public void bestPaySetToPaidPaysTheOrder() {
		PayActivity pay = PayFixtures.payScreen("13992457381");
		OrderPaySelectedActivity select = PayFixtures.selectScreen(pay);
		com.bestpay.app.PaymentTask.setPaid(true);
		PayFixtures.tap(select, 10);
		Activity result = AppHost.next();
		assertTrue(AppHost.waitFor(() -> AppHost.texts(result).contains("购票成功"), 5000));
		assertEquals("3", PayFixtures.status(pay.orders));
	}

	@Test
	public void weChatSetToPaidShowsThePaidResult() {
		PayActivity pay = PayFixtures.payScreen("13938425686");
		OrderPaySelectedActivity select = PayFixtures.selectScreen(pay);
		com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(true);
		PayFixtures.tap(select, 6);
		// WeChat hands its answer to the app's pay entry, which closes; the ways to pay come back
		assertTrue(AppHost.next() instanceof WXPayEntryActivity);
		// Resuming select is the step that leads on to the result screen and to the order being
		// paid.
		AppHost.resume(select);
		Activity result = AppHost.next();
		assertTrue(AppHost.waitFor(() -> AppHost.texts(result).contains("购票成功"), 5000));
		assertEquals("3", PayFixtures.status(pay.orders));
	}

	@Test
	public void unpaidAttemptsShowTheirResultAndLeaveTheOrderOpen() {
		PayActivity pay = PayFixtures.payScreen("13939939780");
		OrderPaySelectedActivity select = PayFixtures.selectScreen(pay);

		// Nothing is set paid here, so each attempt below ends unpaid and its own toast is
		// checked.
		PayFixtures.tap(select, 1);
		AppHost.waitFor(() -> "用户中途取消支付操作".equals(AppHost.toast()), 5000);
		assertEquals("用户中途取消支付操作", AppHost.toast());

		PayFixtures.tap(select, 10);
		AppHost.waitFor(() -> "支付已取消".equals(AppHost.toast()), 5000);
		assertEquals("支付已取消", AppHost.toast());

		PayFixtures.tap(select, 4);
		// The bank way opens a WebView screen, and its last loaded URL must contain
		// payment/bankpage.
		ccbpayActivity bank = (ccbpayActivity) AppHost.follow();
		String page = Shadows.shadowOf((WebView) bank.findViewById(R.id.webview_ccb)).getLastLoadedUrl();
		assertTrue(page, page.contains("payment/bankpage"));
		bank.callback("0", "cancel"); // what the bank page's script answers
		// Waits for the bank screen to finish, then hands its result to select, which produces the
		// toast checked next.
		PayFixtures.returnResult(bank, select);
		assertEquals("你取消了支付", AppHost.toast());

		PayFixtures.tap(select, 6);
		// With nothing paid, the entry screen finishes at once, and after select resumes nothing
		// further is started.
		assertTrue(AppHost.next().isFinishing());
		AppHost.resume(select);
		assertEquals(null, Shadows.shadowOf(select).getNextStartedActivity());

		PayFixtures.tap(select, 9);
		Activity card = AppHost.follow();
		assertTrue(card instanceof WePayActivity);
		// Same return path as the bank screen, used here for the card screen.
		PayFixtures.returnResult(card, select);
		assertEquals("支付取消", AppHost.toast());

		// After all five unpaid attempts, the way list is still open and the order is still status
		// 1.
		assertTrue(!select.isFinishing());
		assertEquals("1", PayFixtures.status(pay.orders));
	}
}
