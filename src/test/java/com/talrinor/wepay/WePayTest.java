package com.talrinor.wepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.OrderPaySelectedActivity;
import com.talrinor.wepay.kuang.ui.SplashFragment;
import com.talrinor.wepay.kuang.ui.WePayActivity;

public class WePayTest extends AppTest {

	private static OrderPaySelectedActivity payScreen() {
		Orders order = new Orders();
		order.setOrderno("W20240101001");
		return AppHost.launch(OrderPaySelectedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderPaySelectedActivity.class).putExtra("Orders", order));
	}

	private static TradeInfo trade() {
		TradeInfo trade = new TradeInfo();
		trade.merchantSign = "c2lnbg";
		trade.merchantNum = "M001";
		trade.tradeNum = "W20240101001";
		trade.tradeName = "乌鲁木齐-昌吉 汽车票";
		trade.tradeTime = "2024-01-01 10:00:00";
		trade.tradeAmount = 12350;
		trade.currency = "CNY";
		trade.notifyUrl = "http://notify.example/wepay";
		return trade;
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null : String.join(" ", AppHost.texts(ShadowToast.getLatestToast().getView()));
	}

	@Test
	public void cardPaymentStopsAtTheCertificateCheckAndComesBackUnpaid() {
		OrderPaySelectedActivity payScreen = payScreen();
		assertNull(WePay.pay(payScreen, trade(), 1));
		WePayActivity module = (WePayActivity) AppHost.follow();
		assertTrue(module.getSupportFragmentManager().getFragments().get(0) instanceof SplashFragment);
		assertTrue(AppHost.texts(module).contains("正在连接安全支付服务…"));
		// The stand-in's key is not the payment server's: the module refuses it with its own message.
		assertTrue(AppHost.waitFor(() -> {
			AppHost.advance(500);
			return module.isFinishing();
		}, 15000));
		assertEquals("证书密钥校验失败", toast());
		Intent result = shadowOf(module).getResultIntent();
		assertEquals(TradeResultInfo.STATUS_CANCEL, ((TradeResultInfo) result.getSerializableExtra(WePay.PAY_RESULT)).resultStatus);
		AppHost.giveResult(module, payScreen);
		assertEquals("支付取消", toast());
	}

	@Test
	public void aTradeTheModuleRefusesGivesItsOwnMessageAndOpensNothing() {
		OrderPaySelectedActivity payScreen = payScreen();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		TradeInfo trade = trade();
		trade.merchantSign = "";
		assertEquals("商户签名不能为空", WePay.pay(payScreen, trade, 1));
		trade = trade();
		trade.merchantMobile = "1380013800";
		assertEquals("商户手机号格式有误", WePay.pay(payScreen, trade, 1));
		trade = trade();
		trade.tradeTime = "2024/01/01 10:00";
		assertEquals("交易时间有误，格式应为yyyy-MM-dd HH:mm:ss", WePay.pay(payScreen, trade, 1));
		trade = trade();
		trade.tradeAmount = 0;
		assertEquals("交易金额必须大于0", WePay.pay(payScreen, trade, 1));
		trade = trade();
		trade.notifyUrl = null;
		assertEquals("通知地址不能为空", WePay.pay(payScreen, trade, 1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
