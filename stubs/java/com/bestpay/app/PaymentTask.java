/*
 * Stand-in for the BestPay payment SDK (a billing service; no BestPay here). pay(info) answers,
 * on the main thread, to the activity's onActivityResult (request code 1000) with the extra
 * "result": unpaid (RESULT_CANCELED) unless a test called setPaid(true): then it first sends the
 * platform's pay notice for the order (paynotice.PayNotice, to the notify URL in the order info)
 * and answers RESULT_OK.
 */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {

	private static volatile boolean paid;

	/** Test hook: makes later BestPay payments answer paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	private final Activity activity;

	public PaymentTask(Activity activity) {
		this.activity = activity;
	}

	public void pay(final String orderInfo) {
		final boolean pays = paid;
		final int resultCode = pays ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		final Intent data = new Intent();
		data.putExtra("result", pays ? "支付成功" : "支付已取消");
		paynotice.PayNotice.answer(activity, pays, orderInfo, 1000, resultCode, data, "BestPay");
	}
}
