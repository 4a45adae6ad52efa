/*
 * Stand-in for the analytics agent SDK: event reports. Plain no-op; nothing is collected.
 */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {

	public static void onEvent(Context context, String eventId) {
	}
}
