/*
 * Stand-in for the Weibo SDK: sign-in (an outside sign-in service). a(listener) reports on the
 * main thread: a signed-in account (bundle with uid, access_token, expires_in) only when the
 * system property coach.weibo.account names one (a numeric uid); otherwise the user cancelled.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class b {

	public b(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void a(final d listener) {
		final String account = System.getProperty("coach.weibo.account", "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account.length() == 0) {
					listener.a();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", account);
				values.putString("access_token", com.sina.weibo.sdk.c.a_2.tokenFor(account));
				values.putString("expires_in", "157679999");
				listener.a(values);
			}
		});
	}
}
