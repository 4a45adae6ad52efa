/*
 * Stand-in for the Baidu map SDK's geocoder (an outside service). It has no map data: each
 * geocode() answers on the main thread with "address not found" (a result with no location).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Starts a lookup; false when the geocoder was destroyed. */
	public boolean geocode(final GeoCodeOption option) {
		if (destroyed) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(new GeoCodeResult(option.address, null));
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
