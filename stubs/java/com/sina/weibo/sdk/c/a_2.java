/*
 * Stand-in for the Weibo SDK: the open-API request runner (an outside service). It answers
 * users/show.json, on the main thread, with the profile {"id", "screen_name", "gender": "n"} of
 * the account that signed in (see com.sina.weibo.sdk.a.b) when the access_token is the one that
 * account was given and the uid is that account; any other request gets an error.
 */
package com.sina.weibo.sdk.c;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.b.c;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

	/** The access token the stand-in sign-in gives an account. */
	public static String tokenFor(String uid) {
		return "wb-" + Integer.toHexString(("weibo:" + uid).hashCode());
	}

	public static void a(final String url, final h params, final String httpMethod, final g listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String uid = params.values.get("uid");
				if (url == null || !url.endsWith("/users/show.json") || uid == null
						|| !tokenFor(uid).equals(params.values.get("access_token"))) {
					listener.a(new c("invalid request: " + url));
					return;
				}
				JSONObject user = new JSONObject();
				try {
					user.put("id", Long.parseLong(uid));
					user.put("screen_name", uid);
					user.put("gender", "n");
				} catch (JSONException ex) {
					throw new IllegalStateException(ex);
				} catch (NumberFormatException ex) {
					listener.a(new c("invalid uid: " + uid));
					return;
				}
				listener.a(user.toString());
			}
		});
	}
}
