/*
 * Stand-in for the ThinkAndroid-style application framework: string checks.
 */
package com.ta.b;

public class c {

	/** True when the text is null or empty. */
	public static boolean b(String s) {
		return s == null || s.length() == 0;
	}
}
