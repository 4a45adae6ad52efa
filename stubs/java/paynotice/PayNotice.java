/*
 * Shared by the payment stand-ins (com.alipay.sdk.app.d, com.unionpay.a_2,
 * com.bestpay.app.PaymentTask, the WeChat pay in WXAPIFactory): a payment platform's asynchronous
 * pay notice to the merchant's server. A stand-in that a test set to paid posts the order number and
 * the amount it was handed to the notify URL it was handed; the server then marks the order paid.
 * post blocks: call it off the main thread. answer does both steps of a plug-in whose answer
 * comes back to the activity's onActivityResult (UnionPay, BestPay).
 */
package paynotice;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public final class PayNotice {

	private PayNotice() {
	}

	/**
	 * On a thread of its own: posts the notice for the pay parameters when paid, then hands the
	 * plug-in's answer to the activity's onActivityResult on the main thread (logged under tag
	 * when that fails).
	 */
	public static void answer(final Activity activity, final boolean paid, final String payParams, final int requestCode,
			final int resultCode, final Intent data, final String tag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					post(payParams);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
							m.setAccessible(true);
							m.invoke(activity, requestCode, resultCode, data);
						} catch (Exception ex) {
							Log.e(tag, "cannot return the payment result", ex);
						}
					}
				});
			}
		}).start();
	}

	/** Posts the notice for pay parameters given as a JSON object {orderno, amount, notifyurl}. */
	public static boolean post(String payParams) {
		try {
			JSONObject p = new JSONObject(payParams);
			return post(p.optString("notifyurl"), p.optString("orderno"), p.optString("amount"));
		} catch (Exception e) {
			Log.e("PayNotice", "no notify URL in the pay parameters", e);
			return false;
		}
	}

	/** True when the merchant's server answered "success". */
	public static boolean post(String notifyUrl, String orderno, String amount) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(("orderno=" + URLEncoder.encode(orderno, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8"))
					.getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			return "success".equals(answer.trim());
		} catch (Exception e) {
			Log.e("PayNotice", "the notice did not reach " + notifyUrl, e);
			return false;
		}
	}
}
