/*
 * Stand-in for the ThinkAndroid-style application framework: the key-value config store
 * (implemented by the app's PrefsStore).
 */
package com.ta.f.a;

import com.ta.util.config.PrefsContract;

public interface a_2 extends PrefsContract {

	/** Opens the store; b() tells whether it is ready. */
	void a();

	Boolean b();

	void a(String key, Boolean value);

	/** Stores each stored field of the object under its key. */
	void a(Object o);
}
