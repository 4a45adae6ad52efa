/*
 * Takes Baidu location fixes and stores each non-null one in CoachGlobals.currentLocation. It
 * passes the fix to the map activity, then stops the activity's location client after that first
 * accepted fix.
 */
package cn.ralledor.phone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.ralledor.phone.coach.common.CoachGlobals;

public class BaiduLocationListener implements BDLocationListener {

	final HomeMapLocationActivity activity;

	public BaiduLocationListener(HomeMapLocationActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix, or one that arrives after the map view is gone, is dropped and the client is
		// left running.
		if (location == null || activity.mapView == null) {

			return;
		}
		CoachGlobals.currentLocation = location;
		activity.updateLocation(location);
		if (activity.mLocClient != null && activity.mLocClient.isStarted()) {
			activity.mLocClient.stop();
		}

	}

	@Override
	public void onReceivePoi(BDLocation arg0) {

	}
}
