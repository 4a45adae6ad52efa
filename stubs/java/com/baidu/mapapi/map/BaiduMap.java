/*
 * Stand-in for the Baidu map SDK's map controller (a renderer: nothing is drawn). It keeps what
 * it is told: the map status, the location layer's settings and data.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	private MapStatus mapStatus;
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;
	private boolean myLocationEnabled;

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.locationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		this.locationData = data;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.apply(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}
}
