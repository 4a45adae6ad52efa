/*
 * Stand-in for Google Analytics: a tracker. Plain no-op; hits are dropped.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setAppVersion(String version) {
	}

	public void setScreenName(String name) {
	}

	public void send(Map<String, String> hit) {
	}
}
