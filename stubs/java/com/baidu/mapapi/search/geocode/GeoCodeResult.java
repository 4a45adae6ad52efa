/*
 * Stand-in for the Baidu map SDK's geocoder: the answer for one address. The stand-in has no
 * map data, so the location is always null (address not found).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {

	private final String address;
	private final LatLng location;

	GeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	/** The point found for the address, or null when none was found. */
	public LatLng getLocation() {
		return location;
	}
}
