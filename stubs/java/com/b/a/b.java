/*
 * Stand-in for the usage-statistics SDK: page, event and session reports. Plain no-op; nothing is
 * collected or sent.
 */
package com.b.a;

import android.content.Context;

public class b {

	/** A screen is left (onPause). */
	public static void a(Context context) {
	}

	/** A screen is shown (onResume). */
	public static void b(Context context) {
	}

	/** Refreshes the SDK's online settings. */
	public static void c(Context context) {
	}

	/** The process is about to be killed: flush. */
	public static void d(Context context) {
	}

	/** Counts one event. */
	public static void a(Context context, String eventId) {
	}
}
