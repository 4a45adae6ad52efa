/*
 * Stand-in for the usage-statistics SDK: its settings. Plain no-op; nothing is collected.
 */
package com.b.a;

public class a_2 {

	/** Turns the SDK's own update check on or off; nothing to do here. */
	public static void a(boolean on) {
	}
}
