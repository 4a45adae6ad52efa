/*
 * Stand-in for the Tencent QQ open SDK: the signed-in account's profile. getUserInfo() answers on
 * the main thread with {"nickname": the account, "gender": ""} once the token is signed in, and
 * with an error before.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The SDK fetches the profile from QQ's servers; here the openid is returned as
				// nickname, with an empty gender.
				String openId = token.getOpenId();
				if (openId == null) {
					listener.onError(new UiError(100030, "not signed in", "sign in before asking for the profile"));
					return;
				}
				JSONObject json = new JSONObject();
				try {
					json.put("nickname", openId);
					json.put("gender", "");
				} catch (JSONException ex) {
					throw new IllegalStateException(ex);
				}
				listener.onComplete(json);
			}
		});
	}
}
