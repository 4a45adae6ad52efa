/*
 * Stand-in for Google Analytics: hit builders. Plain no-op; the tracker drops every hit, so a hit
 * keeps none of its parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public AppViewBuilder setNewSession() {
			return this;
		}

		public AppViewBuilder setCustomDimension(int index, String value) {
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
