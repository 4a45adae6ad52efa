/*
 * Stand-in for the Weibo SDK: a sign-in token (uid, access token, expiry).
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {

	private final String uid;
	private final String token;
	private final long expiresAt;

	private a_2(String uid, String token, long expiresAt) {
		this.uid = uid;
		this.token = token;
		this.expiresAt = expiresAt;
	}

	/** Reads the token from a sign-in bundle; null when the bundle is null. */
	public static a_2 a(Bundle values) {
		if (values == null) {
			return null;
		}
		long expiresIn = 0;
		try {
			expiresIn = Long.parseLong(values.getString("expires_in", "0"));
		} catch (NumberFormatException ex) {
			expiresIn = 0;
		}
		return new a_2(values.getString("uid", ""), values.getString("access_token", ""),
				System.currentTimeMillis() + expiresIn * 1000);
	}

	/** True for a token that is there and not expired. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
	}

	/** The account's uid. */
	public String b() {
		return uid;
	}

	/** The access token. */
	public String c() {
		return token;
	}
}
