/*
 * Stand-in for the ThinkAndroid-style application framework: the config store seen by its
 * readable name; com.ta.f.a.a_2 is the full interface.
 */
package com.ta.util.config;

public interface PrefsContract {

	/** Builds an object of the given class from the stored values of its fields. */
	<T> T a(Class<T> type);
}
