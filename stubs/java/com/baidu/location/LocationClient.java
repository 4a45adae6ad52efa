/*
 * Stand-in for the Baidu location SDK's client (a device: no positioning here). Each start()
 * reports one network fix to the registered listeners on the main thread, taken from system
 * properties: coach.location.latitude, coach.location.longitude, coach.location.province,
 * coach.location.city, coach.location.district, coach.location.street, coach.location.address
 * (defaults: central Jinan, Shandong). An empty coach.location.city gives a fix with no city.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/** The options change nothing here: every fix comes from the settings above. */
	public void setLocOption(LocationClientOption option) {
	}

	public boolean isStarted() {
		return started;
	}

	/** Starts the client and posts one fix to the listeners. */
	public void start() {
		// Each start gives one fix, whatever scan span was set; the real client keeps reporting at
		// the scan interval until stop.
		started = true;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = currentFix();
				List<BDLocationListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener l : copy) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation currentFix() {
		String city = setting("city", "济南市");
		return new BDLocation(BDLocation.TypeNetWorkLocation,
				Double.parseDouble(setting("latitude", "36.6512")),
				Double.parseDouble(setting("longitude", "117.1201")), 40f,
				setting("province", "山东省"), city.length() == 0 ? null : city,
				setting("district", "历下区"), setting("street", "泉城路"),
				setting("address", "山东省济南市历下区泉城路"));
	}

	private static String setting(String name, String fallback) {
		return System.getProperty("coach.location." + name, fallback);
	}
}
