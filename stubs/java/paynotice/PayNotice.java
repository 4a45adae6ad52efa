/*
 * Shared by the payment stand-ins (com.alipay.sdk.app.d, com.unionpay.a_2,
 * com.bestpay.app.PaymentTask, the WeChat pay in WXAPIFactory): a payment platform's asynchronous
 * pay notice to the merchant's server. A stand-in that a test set to paid posts the order number and
 * the amount it was handed to the notify URL it was handed; the server then marks the order paid.
 * Blocks: call it off the main thread.
 */
package paynotice;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public final class PayNotice {

	private PayNotice() {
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
