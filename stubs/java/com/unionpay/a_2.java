/*
 * Stand-in for the UnionPay payment plug-in (a billing service; no UnionPay here). a(activity,
 * ..., tn, mode) starts a payment and returns 0; the plug-in's answer comes back, on the main
 * thread, to the activity's onActivityResult (request code 10, RESULT_OK) with the extra
 * "pay_result": "cancel" (unpaid) unless a test called setPaid(true): then it first sends the
 * platform's pay notice for the order (paynotice.PayNotice, to the notify URL in tn) and answers
 * "success".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class a_2 {

	private static volatile boolean paid;

	/** Test hook: makes later UnionPay payments answer paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Starts paying the order tn; 0 means the plug-in started. */
	public static int a(final Activity activity, String spId, String sysProvider, final String tn, String mode) {
		final boolean pays = paid;
		final Intent data = new Intent();
		data.putExtra("pay_result", pays ? "success" : "cancel");
		paynotice.PayNotice.answer(activity, pays, tn, 10, Activity.RESULT_OK, data, "UPPay");
		return 0;
	}

	/** Offers to install the plug-in; the stand-in has none to install. */
	public static boolean a(Activity activity) {
		return false;
	}
}
