/*
 * Stand-in for the Baidu map SDK's geocoder: receives the answer to geocode().
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);
}
