/*
 * Stand-in for the Baidu map SDK: its start-up call. Plain; the stand-in maps need no set-up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Does nothing; the real call sets up the map engine before any MapView is made.
	 */
	public static void initialize(Context context) {
	}
}
