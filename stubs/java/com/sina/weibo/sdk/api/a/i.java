/*
 * Stand-in for the Weibo SDK: the app's link to the Weibo client for sharing.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface i {

	/** True when the Weibo client is installed. */
	boolean a();

	/** True when the client supports the share API. */
	boolean b();

	/** The client's share API level. */
	int c();

	/** Registers the app with the client. */
	boolean d();

	boolean a(l request);

	boolean a(j request);

	/** Hands an answer that came back in an intent to the handler; false when there is none. */
	boolean a(Intent intent, h handler);
}
