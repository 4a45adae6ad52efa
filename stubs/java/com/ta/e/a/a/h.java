/*
 * Stand-in for the ThinkAndroid-style application framework: string helpers.
 */
package com.ta.e.a.a;

public class h {

	/** True when the text is null or empty. */
	public static boolean a(String s) {
		return s == null || s.length() == 0;
	}
}
