/*
 * Follows one signed-in user's orders through the member order list. One order is made paid and
 * one is left open; the open one is then dropped on the unfinished-order screen, and the paid
 * one's ticket is refunded from its detail. allOrders() finds the list of the OrderFragment whose
 * TAG argument is 0. row() and status() read an order's row from that list afresh on each call,
 * after the list screen has been resumed.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.fragment.OrderFragment;
import cn.ralledor.phone.user.UserFixtures;
import stubserver.OrderRoutes;

public class VipFindOrderActivityTest extends AppTest {

	/** The list of the pager's first page (all orders). */
	private static ListView allOrders(VipFindOrderActivity screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			// getArguments() is read on every OrderFragment found, so each one is expected to have
			// arguments.
			if (f instanceof OrderFragment && f.getArguments().getInt("TAG") == 0) {
				return (ListView) f.getView().findViewById(R.id.orderfragment_list);
			}
		}
		throw new AssertionError("no order list");
	}

	/** The row of the order, with the list's header counted. */
	private static int row(ListView list, String orderno) {
		// Child indexes count the header, so the index found is passed straight to
		// performItemClick as the position.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(orderno)) {
				return i;
			}
		}
		throw new AssertionError(orderno + " not in " + AppHost.texts(list));
	}

	private static List<String> status(ListView list, String orderno) {
		return AppHost.texts(list.getChildAt(row(list, orderno)));
	}

	@Test
	public void aUsersOrdersInEachStateOneCancelledOneRefunded() {
		// System.nanoTime() makes this user id unique to the run, so the list holds only this
		// test's orders; the id is also used as the login name.
		String user = "d1-" + System.nanoTime();
		UserFixtures.login(user, user, "13722223333", "钱多");
		Orders paid = OrderFixtures.order(user, "13722223333", "钱多");
		OrderRoutes.markPaid(paid.getOrderno());
		Orders open = OrderFixtures.order(user, "13722223333", "孙丽");

		VipFindOrderActivity screen = AppHost.launch(VipFindOrderActivity.class);
		ListView list = allOrders(screen);
		AppHost.waitFor(() -> AppHost.texts(list).contains(paid.getOrderno()), 5000);
		List<String> shown = AppHost.texts(list);
		// The open order, made second, must be listed above the paid one.
		assertTrue(shown.toString(), shown.indexOf(open.getOrderno()) < shown.indexOf(paid.getOrderno()));
		assertTrue(status(list, open.getOrderno()).contains("待入库"));
		assertTrue(status(list, paid.getOrderno()).contains("已派车"));

		// The unpaid one is dropped on the unfinished-order screen.
		UnfinishedOrderActivity unfinished = AppHost.launch(UnfinishedOrderActivity.class);
		AppHost.waitFor(() -> AppHost.texts(unfinished).contains("订单号:" + open.getOrderno()), 5000);
		unfinished.findViewById(R.id.noorderpaymoney).performClick();
		AppHost.dialog("确认").findViewById(R.id.btn3).performClick();
		// The list screen is resumed only after the unfinished screen has finished, so the dropped
		// order then shows 司机取消.
		AppHost.waitFor(unfinished::isFinishing, 5000);
		AppHost.resume(screen);
		AppHost.waitFor(() -> status(list, open.getOrderno()).contains("司机取消"), 5000);
		assertTrue(status(list, open.getOrderno()).contains("司机取消"));

		// The paid one's ticket is refunded from its detail.
		int at = row(list, paid.getOrderno());
		// Opening the paid order's detail and refunding its only ticket must leave a 退票成功 toast
		// and 已退票 on screen.
		list.performItemClick(list.getChildAt(at), at, at);
		OrderDetailActivity detail = (OrderDetailActivity) AppHost.next();
		AppHost.settle();
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("钱多"));
		detail.findViewById(R.id.tv_od_tuipiao).performClick();
		AppHost.dialog("请确认退票信息").findViewById(R.id.btn3).performClick();
		AppHost.waitFor(() -> AppHost.texts(detail).contains("已退票"), 5000);
		assertTrue(UserFixtures.toast(), UserFixtures.toast().startsWith("退票成功"));
		Map<String, Object> held = OrderRoutes.order(paid.getOrderno());
		// After the refund, the order's status is 2 and its ticket's state is 4; back on the list,
		// the row reads 已到达.
		assertEquals("2", held.get("status"));
		assertEquals("4", ((List<Map<String, Object>>) held.get("tickets")).get(0).get("state"));

		detail.onBackPressed();
		AppHost.resume(screen);
		AppHost.waitFor(() -> status(list, paid.getOrderno()).contains("已到达"), 5000);
		assertTrue(status(list, paid.getOrderno()).contains("已到达"));
	}
}
