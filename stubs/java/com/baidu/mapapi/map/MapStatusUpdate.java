/*
 * Stand-in for the Baidu map SDK: a change of the map status (a new status, or a new centre).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final MapStatus status;
	private final LatLng center;

	MapStatusUpdate(MapStatus status, LatLng center) {
		this.status = status;
		this.center = center;
	}

	MapStatus apply(MapStatus old) {
		if (status != null) {
			return status;
		}
		return new MapStatus(center, old == null ? 12 : old.zoom);
	}
}
