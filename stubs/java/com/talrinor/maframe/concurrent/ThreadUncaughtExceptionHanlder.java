// Stand-in for the maframe framework's ThreadUncaughtExceptionHanlder (outside code, no registry
// serves it).
package com.talrinor.maframe.concurrent;

import android.util.Log;

/**
 * Reports an exception that its caller caught and cannot handle.
 */
public class ThreadUncaughtExceptionHanlder {

	public void uncaughtException(Throwable throwable) {
		Log.e("maframe", "uncaught exception in " + Thread.currentThread().getName(), throwable);
	}
}
