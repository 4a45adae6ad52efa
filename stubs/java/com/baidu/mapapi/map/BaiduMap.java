/*
 * Stand-in for the Baidu map SDK's map controller (a renderer: nothing is drawn, so it keeps
 * nothing of what it is told).
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
