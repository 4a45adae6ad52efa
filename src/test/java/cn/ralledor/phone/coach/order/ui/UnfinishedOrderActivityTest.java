/*
 * Runs the unfinished-order screen past its pay time. After 31 minutes it shows a toast and
 * finishes, and the order's status on the server becomes 0; that change is polled for up to 5000
 * ms.
 */
package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.order.bean.Orders;

public class UnfinishedOrderActivityTest extends AppTest {

	@Test
	public void whenThePayTimeRunsOutTheOrderIsCancelled() {
		Orders order = PayFixtures.unpaidOrder("13995668214");
		UnfinishedOrderActivity unfinished = AppHost.launch(UnfinishedOrderActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(unfinished).contains("订单号:" + order.getOrderno()), 10000));
		// 31 minutes is one more than the 30-minute pay time the pay screen counts down.
		AppHost.advance(31 * 60000);
		assertEquals("该未完成订单已过时", AppHost.toast());
		assertTrue(unfinished.isFinishing());
		AppHost.waitFor(() -> "0".equals(PayFixtures.status(order)), 5000);
		assertEquals("0", PayFixtures.status(order));
	}
}
