// Stand-in for the maframe framework's RunningEnvironment (outside code, no registry serves it).
package com.talrinor.maframe.are;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * What the framework knows of the device it runs on: the application context, the screen height,
 * the device and SIM ids and whether a network is connected.
 */
public class RunningEnvironment {

	public static Context sAppContext = null;

	/** Screen height in pixels, set by the first screen that measures it. */
	public static int screenHeight = 0;

	public static void init(Application app) {
		sAppContext = app.getApplicationContext();
	}

	/** The device id, or "" when it cannot be read. */
	public static String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei != null ? imei : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** The SIM's subscriber id, or "" when it cannot be read. */
	public static String getIMSI() {
		try {
			TelephonyManager tm = (TelephonyManager) sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi != null ? imsi : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** True when a network is connected. */
	public static boolean checkNetWork() {
		ConnectivityManager cm = (ConnectivityManager) sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}
}
