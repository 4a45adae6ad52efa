/*
 * Stand-in for the Baidu Frontia cloud SDK: its start-up call. Plain; there is no cloud service.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	/**
	 * Always true without doing anything; the real Frontia call sets up the SDK.
	 */
	public static boolean initFrontiaApplication(Context context) {
		return true;
	}
}
