/*
 * Stand-in for the Weibo SDK: its log.
 */
package com.sina.weibo.sdk.d;

import android.util.Log;

public class a_2 {

	/** Logs an error line. */
	public static void c(String tag, String message) {
		Log.e(tag, message);
	}
}
