/*
 * Wraps android.util.Log behind one global threshold: a message is written only when logLevel is
 * strictly greater than the number of its level.
 */
package cn.ralledor.phone.app.util;

import android.util.Log;

/***
 * 自定义log
 */
public class AppLog {

	/**
	 * The default of 6 exceeds every level constant (the highest is 5), so everything logs; 3
	 * keeps only error and warn, and 1 silences all output.
	 */
	public static int logLevel = 6;
	public static int LEVEL_INFO = 3;
	public static int LEVEL_ERROR = 1;
	public static int LEVEL_WARN = 2;
	public static int LEVEL_DEBUG = 4;
	public static int LEVEL_VERBOSE = 5;

	public static void info(String tag, String text) {
		if (logLevel > LEVEL_INFO)
			Log.i(tag, text);
	}

	public static void error(String tag, String text) {
		if (logLevel > LEVEL_ERROR)
			Log.e(tag, text);
	}

	public static void debug(String tag, String text) {
		if (logLevel > LEVEL_DEBUG)
			Log.d(tag, text);
	}

	public static void warn(String tag, String text) {
		if (logLevel > LEVEL_WARN)
			Log.w(tag, text);
	}

	public static void fastDebug(Object msg) {
		if (logLevel > LEVEL_DEBUG)
			Log.d("fastLog", "" + msg);
	}
}
