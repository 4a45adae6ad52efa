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
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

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
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (pays) {
					paynotice.PayNotice.post(tn);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
							m.setAccessible(true);
							m.invoke(activity, 10, Activity.RESULT_OK, data);
						} catch (Exception ex) {
							Log.e("UPPay", "cannot return the payment result", ex);
						}
					}
				});
			}
		}).start();
		return 0;
	}

	/** Offers to install the plug-in; the stand-in has none to install. */
	public static boolean a(Activity activity) {
		return false;
	}
}
