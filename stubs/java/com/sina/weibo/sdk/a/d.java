/*
 * Stand-in for the Weibo SDK: the sign-in listener (token bundle, error, cancel).
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {

	/** Signed in: the bundle holds uid, access_token and expires_in. */
	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c e);

	/** The user cancelled. */
	void a();
}
