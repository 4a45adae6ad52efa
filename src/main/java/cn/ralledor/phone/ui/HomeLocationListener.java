/*
 * Receives location fixes and acts only on network fixes that name both a province and a city.
 * Such a fix is stored in CoachGlobals.currentLocation and passed to the activity's
 * getCurrentCity, and then the location client is stopped. A null fix returns at once, and GPS
 * fixes only fill a local text buffer.
 */
package cn.ralledor.phone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.ralledor.phone.coach.common.CoachGlobals;

/**
 * 监听函数，又新位置的时候，格式化数据
 *
 */
public class HomeLocationListener implements BDLocationListener {
	final HomePageHomeActivity activity;

	public HomeLocationListener(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		if (location == null)
			return;
		StringBuffer sb = new StringBuffer(256);

		if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());// 速度 单位：km/h
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());// 卫星数目

		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
			if (location.getProvince() != null && location.getCity() != null) {
				CoachGlobals.currentLocation = location;
				activity.getCurrentCity(location);

				if (activity.locationClient != null) {
					activity.locationClient.stop();
					/**由于监听里面可能不只定位一次，定位完成了以后就需要停止*/
				}
			}
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
