/*
 * Bound to one BMapActivity and reads its mBaiduMap when a geocode result arrives, so the map must
 * exist by then. It only recentres the map and changes nothing else.
 */
package cn.ralledor.phone.coach.ticket.ui;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

import cn.ralledor.phone.MyApplication;

/**
 * 站点地理编码结果：找到位置时地图移到该点，找不到时提示。
 */
class GeoResultListener implements OnGetGeoCoderResultListener {

	final BMapActivity activity;

	GeoResultListener(BMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result and a result without a location are handled the same way: a toast, and the
		// map stays where it was.
		if (result == null || result.getLocation() == null) {
			MyApplication.showToast("抱歉，未能找到该车站的位置");
			return;
		}
		activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
	}
}
