/*
 * Stand-in for the Baidu push service: switching push on and off. Plain no-op; no push arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void resumeWork(Context context) {
	}

	public static void stopWork(Context context) {
	}
}
