/*
 * Stand-in for Google Analytics: hit builders. Plain; a hit is a map of its parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public AppViewBuilder setNewSession() {
			hit.put("session", "start");
			return this;
		}

		public AppViewBuilder setCustomDimension(int index, String value) {
			hit.put("cd" + index, value);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
