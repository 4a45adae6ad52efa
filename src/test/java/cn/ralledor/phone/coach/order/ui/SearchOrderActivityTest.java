/*
 * Looks up orders on the search screen by order number and contact phone. One test uses a guest's
 * new order; the other uses a seeded order with a ticket the station refused to refund. search()
 * fills both fields and taps search. The detail screen that follows is checked on screen and
 * against the tickets the server holds.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.user.UserFixtures;
import stubserver.OrderRoutes;

public class SearchOrderActivityTest extends AppTest {

	private static void search(SearchOrderActivity screen, String orderno, String phone) {
		((EditText) screen.findViewById(R.id.et_ordernum_search)).setText(orderno);
		((EditText) screen.findViewById(R.id.et_phonenum_search)).setText(phone);
		screen.findViewById(R.id.tv_search_order).performClick();
		// Runs pending work so the toast or next screen is in place before the caller checks.
		AppHost.settle();
	}

	private static View row(ListView tickets, String passenger) {
		// Only laid-out rows are searched, and the row is looked up afresh on each call, so the
		// checks after the refund read the current children.
		for (int i = 0; i < tickets.getChildCount(); i++) {
			if (AppHost.texts(tickets.getChildAt(i)).contains(passenger)) {
				return tickets.getChildAt(i);
			}
		}
		throw new AssertionError(passenger + " not in " + AppHost.texts(tickets));
	}

	@Test
	public void aGuestFindsAnOrderByItsNumberAndPhone() {
		// Signed out, and with an empty userid, the order belongs to no user and can be found only
		// by number and phone.
		UserFixtures.signOut();
		Orders order = OrderFixtures.order("", "13911112222", "赵敏");
		SearchOrderActivity screen = AppHost.launch(SearchOrderActivity.class);

		search(screen, order.getOrderno(), "");
		// An empty phone stops the search with a toast and opens nothing.
		assertEquals("请输入订单联系人手机号", UserFixtures.toast());
		assertEquals(null, AppHost.follow());

		search(screen, order.getOrderno(), "13900000000");
		AppHost.waitFor(() -> UserFixtures.toast().startsWith("没有找到该订单"), 5000);
		// A wrong phone gives the not-found toast, trailing space included.
		assertEquals("没有找到该订单，请核对订单号和手机号 ", UserFixtures.toast());

		search(screen, order.getOrderno(), "13911112222");
		OrderDetailActivity detail = (OrderDetailActivity) AppHost.next();
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains(order.getOrderno()));
		assertTrue(AppHost.texts(detail).contains("赵敏"));
	}

	@Test
	public void aTicketWhoseRefundFailedAtTheStationGoesToAPerson() {
		// The seed's first order: a guest's, one of its tickets refused by the station.
		Map<String, Object> seeded = OrderRoutes.orderById("1000");
		SearchOrderActivity screen = AppHost.launch(SearchOrderActivity.class);
		search(screen, (String) seeded.get("orderno"), (String) seeded.get("passengerphone"));
		OrderDetailActivity detail = (OrderDetailActivity) AppHost.next();
		ListView tickets = (ListView) detail.findViewById(R.id.ls_orderdetails);
		row(tickets, "李强").findViewById(R.id.tv_od_tuipiao).performClick();
		// btn3 confirms the manual refund; the row then shows 退票中, and the server holds the second
		// ticket's state as "5".
		AppHost.dialog("该车票在车站退票失败，是否申请人工退票？").findViewById(R.id.btn3).performClick();
		AppHost.waitFor(() -> AppHost.texts(row(tickets, "李强")).contains("退票中"), 5000);
		assertTrue(AppHost.texts(row(tickets, "李强")).toString(), AppHost.texts(row(tickets, "李强")).contains("退票中"));
		assertEquals("5", ((List<Map<String, Object>>) OrderRoutes.orderById("1000").get("tickets")).get(1).get("state"));
	}
}
