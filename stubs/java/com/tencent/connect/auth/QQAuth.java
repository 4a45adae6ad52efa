/*
 * Stand-in for the Tencent QQ open SDK: sign-in (an outside sign-in service). login() reports on
 * the main thread: a signed-in account (onComplete with {"openid", "access_token", "expires_in"})
 * only when the system property coach.qq.account names one (it is the openid); otherwise the
 * user cancelled (onCancel).
 */
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuth {

	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}

	/**
	 * Reads a system property and reports at once, where the SDK opens QQ's sign-in screen.
	 */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final String account = System.getProperty("coach.qq.account", "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account.length() == 0) {
					listener.onCancel();
					return;
				}
				// Made up here; the SDK's token comes from QQ.
				String accessToken = "qq-" + Integer.toHexString((token.getAppId() + account).hashCode());
				token.signIn(account);
				JSONObject json = new JSONObject();
				try {
					json.put("openid", account);
					json.put("access_token", accessToken);
					json.put("expires_in", 7776000);
				} catch (JSONException ex) {
					throw new IllegalStateException(ex);
				}
				listener.onComplete(json);
			}
		});
		return 0;
	}
}
