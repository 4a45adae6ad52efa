package cn.ralledor.phone.coach.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.R;
import cn.ralledor.phone.ui.HomeGroupActivity;

public class PayActivityTest extends AppTest {

	@Test
	public void anOrderPastItsPayDeadlineIsCancelledAndRefused() {
		PayActivity pay = PayFixtures.payScreen("13973010739");
		OrderPaySelectedActivity select = PayFixtures.selectScreen(pay);
		String left = ((TextView) pay.findViewById(R.id.tv_timeCount)).getText().toString();
		assertTrue(left, left.matches("(29|30):\\d\\d"));
		AppHost.advance(125000);
		assertTrue(((TextView) pay.findViewById(R.id.tv_timeCount)).getText().toString().startsWith("2"));

		AppHost.advance(30 * 60000);
		assertEquals("0:0", ((TextView) pay.findViewById(R.id.tv_timeCount)).getText().toString());
		assertTrue(pay.isFinishing());
		assertEquals("0", PayFixtures.status(pay.orders));
		assertEquals(HomeGroupActivity.class.getName(), PayFixtures.nextScreen());

		com.alipay.sdk.app.d.setPaid(true);
		PayFixtures.tap(select, 1);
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
		tip.findViewById(R.id.btn3).performClick();
		assertEquals(HomeGroupActivity.class.getName(), PayFixtures.nextScreen());
		assertEquals("0", PayFixtures.status(pay.orders));
	}
}
