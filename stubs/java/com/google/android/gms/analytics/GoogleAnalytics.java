/*
 * Stand-in for Google Analytics: the entry point. Plain no-op; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * The tracking id is ignored here, while Google's newTracker ties the tracker to that
	 * property.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
