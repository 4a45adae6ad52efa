/*
 * Drives the bank-card payment module from the app's pay screens on the Robolectric host in three
 * kinds of test. The first is a direct WePay.pay call that the module's certificate check refuses.
 * The second covers trade fields that pay() rejects with a message before starting anything. The
 * third runs full card flows begun through WePayFixtures.behindTheCheck. cardPayment fills the
 * select and order fields that the card tests read after handing the module's result back with
 * AppHost.giveResult, so it must run first in each of them. The small helpers type text, tap 下一步
 * and wait out the loading dialog, keeping each screen change in step with the host's clock.
 */
package com.talrinor.wepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;
import apphost.AppTest;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.OrderPaySelectedActivity;
import cn.ralledor.phone.coach.order.ui.PayFixtures;
import cn.ralledor.phone.coach.order.ui.PayResultActivity;
import com.talrinor.wepay.kuang.ui.SplashFragment;
import com.talrinor.wepay.kuang.ui.WePayFixtures;
import com.talrinor.wepay.kuang.ui.WePayActivity;
import com.talrinor.wepay.widget.dialog.LoadingDialog;
import com.talrinor.wepay.widget.picker.WheelView;

public class WePayTest extends AppTest {

	private static OrderPaySelectedActivity payScreen() {
		Orders order = new Orders();
		// The order number matches the trade's tradeNum below.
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
		// tradeAmount is in fen: 12350 is 123.50 yuan.
		trade.tradeAmount = 12350;
		trade.currency = "CNY";
		trade.notifyUrl = "http://notify.example/wepay";
		return trade;
	}

	/**
	 * The module's toasts are read by joining every visible text of the toast's view, unlike
	 * AppHost.toast, which casts the view to a single TextView.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null : String.join(" ", AppHost.texts(ShadowToast.getLatestToast().getView()));
	}

	@Test
	public void cardPaymentStopsAtTheCertificateCheckAndComesBackUnpaid() {
		OrderPaySelectedActivity payScreen = payScreen();
		// pay returns null when it accepts the trade and asks for the module's activity, which
		// follow then starts.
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
		// The module finishes with a cancel status in its result intent, which the pay screen
		// turns into its own cancel toast once giveResult hands it over.
		Intent result = shadowOf(module).getResultIntent();
		assertEquals(TradeResultInfo.STATUS_CANCEL, ((TradeResultInfo) result.getSerializableExtra(WePay.PAY_RESULT)).resultStatus);
		AppHost.giveResult(module, payScreen);
		assertEquals("支付取消", toast());
	}

	@Test
	public void aTradeTheModuleRefusesGivesItsOwnMessageAndOpensNothing() {
		OrderPaySelectedActivity payScreen = payScreen();
		// Emptying the started-activity queue first lets the last check prove that none of the
		// refused trades opened a screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		TradeInfo trade = trade();
		// Each case starts from a fresh valid trade and breaks one field, so the message names
		// that field's rule alone.
		trade.merchantSign = "";
		assertEquals("商户签名不能为空", WePay.pay(payScreen, trade, 1));
		trade = trade();
		// Ten digits, one short of a mobile number.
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

	@Test
	public void aNewCardGoesThroughTheCardScreensAndComesBackUnpaid() {
		WePayActivity module = cardPayment("13987001001");
		// The Luhn sum of 6217001234567894 is 61, not a multiple of ten; the same number ending 3
		// sums to 60.
		newCard(module, "6217001234567894"); // the check digit is wrong
		assertEquals("银行卡号有误，请重新输入", toast());
		newCard(module, "6217001234567893"); // pasted whole after the warning
		// After a valid number, the card form shows the bank and card type the module matched to
		// it.
		assertTrue(AppHost.texts(module).containsAll(Arrays.asList("填写银行卡信息", "建设银行", "储蓄卡")));
		// Picking a bank other than the number's makes the holder step fail with a mismatch
		// notice, dismissed with btn_sure before the right bank is picked.
		pickBank(module, "农业银行");
		holder(module);
		assertTrue(AppHost.texts(module).contains("银行卡信息与卡号不符，请重新选择"));
		module.findViewById(R.id.btn_sure).performClick();
		AppHost.advance(1000);
		pickBank(module, "建设银行");
		next(module);
		assertTrue(AppHost.texts(module).contains("建设银行储蓄卡（尾号7893）"));
		int left = secondsLeft(module); // the page's pause before it shows runs on the real clock
		assertTrue(left > 55);
		AppHost.advance(5000);
		// advance moves the main looper's clock, so five seconds take exactly five off the
		// countdown.
		assertEquals(left - 5, secondsLeft(module));
		// Five digits are refused with the module's error toast; six go through to the result
		// page.
		code(module, R.id.input_sms_checkcode_info, "12345");
		assertEquals("验证码或密码输入有误，请重新输入", toast());
		code(module, R.id.input_sms_checkcode_info, "123456");
		// This test never calls setPaid, and the result page reports the 114.00 yuan as not
		// charged; the pay screen then toasts a failure and the order's status stays "1".
		assertTrue(AppHost.texts(module).containsAll(Arrays.asList("支付未成功", "银行未确认本次114.00元的扣款，订单尚未支付")));
		module.findViewById(R.id.btn_left).performClick();
		AppHost.giveResult(module, select);
		assertEquals("支付失败", toast());
		assertEquals("1", PayFixtures.status(order));
	}

	@Test
	public void setPaidTheCardPaymentComesBackToTheAppPaid() {
		WePayActivity module = cardPayment("13987001002");
		// setPaid(true) comes before the SMS code is sent, so the result page reports the charge
		// as paid.
		stubserver.WepayRoutes.setPaid(true);
		payWithANewCard(module);
		assertTrue(AppHost.texts(module).containsAll(Arrays.asList("支付成功", "已支付114.00元", "完成")));
		module.findViewById(R.id.btn_right).performClick();
		AppHost.giveResult(module, select);
		// The paid result makes the pay screen open PayResultActivity, which shows purchase
		// success once its own request returns, and the order reaches status "3".
		Activity result = AppHost.next();
		assertTrue(result instanceof PayResultActivity);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(result).contains("购票成功"), 5000));
		assertEquals("3", PayFixtures.status(order));
	}

	@Test
	public void aPayPasswordSetAfterAPaidResultPaysTheNextOrderWithTheBoundCard() {
		WePayActivity module = cardPayment("13987001003");
		stubserver.WepayRoutes.setPaid(true);
		payWithANewCard(module);
		// From the paid result page a pay password is set. The six digits are entered twice, to
		// set and to confirm, and 147258 is neither a run nor one repeated digit.
		module.findViewById(R.id.btn_set_pwd).performClick();
		AppHost.advance(1000);
		code(module, R.id.input_pay_checkcode_info, "147258");
		code(module, R.id.input_pay_checkcode_info, "147258");
		assertTrue(AppHost.texts(module).contains("支付密码设置成功"));
		module.findViewById(R.id.btn_left).performClick();

		WePayActivity second = cardPayment("13987001003");
		stubserver.WepayRoutes.setPaid(true);
		// The same phone's next order starts with the card bound by the first payment (its label
		// here uses ASCII parentheses), and 下一步 leads to the pay password check instead of an SMS
		// code.
		assertTrue(AppHost.texts(second).contains("建设银行储蓄卡(尾号7893)"));
		next(second);
		assertTrue(AppHost.texts(second).contains("支付密码验证"));
		code(second, R.id.input_pay_checkcode_info, "147258");
		assertTrue(AppHost.texts(second).containsAll(Arrays.asList("支付成功", "完成")));
		second.findViewById(R.id.btn_left).performClick();
		AppHost.giveResult(second, select);
		assertTrue(AppHost.next() instanceof PayResultActivity);
		assertEquals("3", PayFixtures.status(order));
	}

	/**
	 * Set by cardPayment and read after giveResult: the screen that receives the module's result,
	 * and the order whose status is checked.
	 */
	private OrderPaySelectedActivity select;
	private Orders order;

	/** 银行卡快捷支付 for a new unpaid order of the user with this phone: the module, begun behind its check, on its first screen. */
	private WePayActivity cardPayment(String phone) {
		select = PayFixtures.selectScreen(PayFixtures.payScreen(phone));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		PayFixtures.tap(select, 9);
		// A one-slot array lets the lambda keep the intent it takes; getNextStartedActivity
		// removes it from the queue, so it can be read only once.
		Intent[] started = new Intent[1];
		assertTrue(AppHost.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
		order = new Orders();
		// The order is identified by the trade's merchantOuterOrderNum, the number
		// PayFixtures.status looks up.
		order.setOrderno(((TradeInfo) started[0].getSerializableExtra(WePay.TRADE_INFO)).merchantOuterOrderNum);
		WePayActivity module = WePayFixtures.behindTheCheck(started[0]);
		// The first card screen is ready once its 下一步 text shows.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(module).contains("下一步"), 10000));
		return module;
	}

	/** A new card's number, its holder and the SMS code, each screen's 下一步 tapped. */
	private static void payWithANewCard(Activity module) {
		newCard(module, "6217001234567893");
		holder(module);
		code(module, R.id.input_sms_checkcode_info, "123456");
	}

	/** The card number and the phone on the new-card screen, then 下一步. */
	private static void newCard(Activity module, String number) {
		type(module, R.id.input_bankcardnum, number);
		type(module, R.id.input_mobile, "13905311234");
		next(module);
	}

	/** The bank picked on the card form's picker (debit cards). */
	private static void pickBank(Activity module, String bank) {
		module.findViewById(R.id.layout_bankcard).performClick();
		AppHost.settle();
		WheelView banks = (WheelView) module.findViewById(R.id.picker_bank);
		// The index follows this list's order, which must match the picker's bank order; a name
		// not in the list gives -1.
		banks.setCurrentItem(Arrays.asList("工商银行", "招商银行", "建设银行", "农业银行").indexOf(bank));
		module.findViewById(R.id.txt_select_bank).performClick();
		AppHost.settle();
	}

	/** The card holder's name and ID number on the card form, then 下一步. */
	private static void holder(Activity module) {
		type(module, R.id.input_card_holder_name, "张伟");
		type(module, R.id.input_id_card, "370102198001011237");
		next(module);
	}

	/** The seconds the SMS button's countdown shows. */
	private static int secondsLeft(Activity module) {
		// Strips the label's suffix; any other text left in the label makes parseInt throw.
		return Integer.parseInt(((TextView) module.findViewById(R.id.btn_sms_send)).getText().toString().replace("秒后重新发送", ""));
	}

	/** A code typed in the field, then 下一步. */
	private static void code(Activity module, int id, String code) {
		type(module, id, code);
		next(module);
	}

	private static void type(Activity module, int id, String text) {
		((TextView) module.findViewById(id)).setText(text);
		// settle runs whatever the text change posted to the main looper before the next step
		// reads the fields.
		AppHost.settle();
	}

	/** 下一步, then the wait for the request's answer (the loading dialog gone), then a second on. */
	private static void next(Activity module) {
		module.findViewById(R.id.txt_bar_operate).performClick();
		// The wait ends once the latest dialog is no longer a showing LoadingDialog; if no loading
		// dialog has shown yet, it ends at once.
		assertTrue(AppHost.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog)
				|| !ShadowDialog.getLatestDialog().isShowing(), 10000));
		// One more second lets the screen change and any timers the answer started run.
		AppHost.advance(1000);
	}
}
