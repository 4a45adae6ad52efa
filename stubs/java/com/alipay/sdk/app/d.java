/*
 * Stand-in for the Alipay SDK's pay call (a billing service; no Alipay here). a(orderInfo)
 * answers in the SDK's result form "resultStatus={N};memo={...};result={...}": unpaid (6001,
 * cancelled by the user) unless a test called setPaid(true): then it first sends the platform's
 * pay notice for the order (paynotice.PayNotice, to the notify URL in orderInfo) and answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class d {

	private static volatile boolean paid;

	/** Test hook: makes later Alipay payments answer paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/**
	 * The activity is ignored here; the real SDK's pay task uses it to show Alipay's payment
	 * screens.
	 */
	public d(Activity activity) {
	}

	/** Pays the order; blocks in the real SDK, so callers run it off the main thread. */
	public String a(String orderInfo) {
		if (paid) {
			paynotice.PayNotice.post(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
