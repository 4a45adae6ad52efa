/*
 * Shows a Baidu map for a coach station: onCreate reads the station names from CoachGlobals, takes
 * the map controller from the MapView, and starts an asynchronous geocode of the end station name.
 * The result goes to a GeoResultListener that holds this activity. The lifecycle overrides pass
 * resume, pause and destroy on to the MapView, and onDestroy also releases the GeoCoder.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.CoachGlobals;

/**
 * 站点地图页面
 */
public class BMapActivity extends Activity {
	private MapView mapView;
	private String stationDataCity;
	private String stationLongName;
	private GeoCoder mSearch;
	BaiduMap mBaiduMap;
	public boolean mReady = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationmap);
		stationDataCity = CoachGlobals.startStationName;
		stationLongName = CoachGlobals.endStationName;
		mapView = (MapView) findViewById(R.id.mapView);
		// 获取地图控制器
		mBaiduMap = mapView.getMap();

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// The listener is registered before geocode is called, so the asynchronous result always
		// has a receiver.
		mSearch.setOnGetGeoCodeResultListener(new GeoResultListener(this));
		// 按站点名称进行地理编码
		mSearch.geocode(new GeoCodeOption().city("").address(
				stationLongName));
	}
	
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// The GeoCoder is released together with the map, so no pending search result reaches a
		// destroyed activity.
		mSearch.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

}
