/*
 * Shows a map centred on the user's position. initContent first sets up the map's location layer.
 * It then either draws the already known CoachGlobals.currentLocation or starts a location client,
 * whose listener is built with this activity. updateLocation turns each position into a zoom-18
 * camera change and new marker data. The map view follows the activity lifecycle, and the client
 * is stopped on pause.
 */
package cn.ralledor.phone.ui;

import android.util.Log;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.CoachGlobals;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class HomeMapLocationActivity extends BaseActivity {
	/**
	 * Found by R.id.bmapView in checkTitleTheme. onResume, onPause and onDestroy all dereference
	 * it, so it must be assigned before they run.
	 */
	MapView mapView;
	BaiduMap baiduMap;
	// 判断是否第一次定位
	boolean isFirstLocate = true;
	// 定位相关
	LocationClient mLocClient;
	private MapView bmapView;
	private LocationMode mCurrentMode;
	/**
	 * The custom marker image that the location layer draws at the user's position.
	 */
	BitmapDescriptor markerIcon;
	// 定位回调
	public BaiduLocationListener locationCallback = new BaiduLocationListener(this);

	@Override
	public void initContent() {
		setTitleBar("", 2130837552, 0);
		checkTitleTheme();

		// A location already held in the shared globals is drawn at once and no client is started,
		// so mLocClient stays null in that case.
		if (CoachGlobals.currentLocation != null) {
			updateLocation(CoachGlobals.currentLocation);
		} else {
			loadLayoutByClassName();
		}
	}

	@Override
	public void setListenerAction(View v) {
	}

	/**
	 * 
	 * 描述：初始化地图及定位图层
	 */
	private void checkTitleTheme() {
		// In NORMAL mode the layer does not move the camera itself, so updateLocation moves it
		// explicitly; the true argument enables the direction indicator.
		mCurrentMode = LocationMode.NORMAL;
		markerIcon = BitmapDescriptorFactory.fromResource(2130837698);
		// 初始化地图
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, markerIcon));
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * 
	 * 描述：配置并启动百度定位
	 */
	private void loadLayoutByClassName() {
		// 定位API相关
		mLocClient = new LocationClient(this);
		// The listener is registered before start so that it receives the first result.
		mLocClient.registerLocationListener(locationCallback);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 设置是否打开Gps
		option.setCoorType(""); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9"); // 设置定位服务名
		option.setAddrType("all");// 设置地址信息
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置定位优先级，优先使用网络定位
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间(ms)
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true); // 禁用定位缓存
		mLocClient.setLocOption(option);
		// Requests repeat every 5000 ms until onPause stops the client.
		mLocClient.start();
	}

	/**
	 * 
	 * 描述：更新当前位置
	 * 
	 * @param location
	 */
	void updateLocation(BDLocation location) {

		// Each call sets the camera to the new point at zoom 18 and replaces the marker data;
		// accuracy comes from the fix radius.
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		Log.i("", location.getAddrStr() + location.getCity() + location.getPoi() + "  " + location.getStreet() + location.getDistrict());

		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

		// 改变地图状态
		baiduMap.setMapStatus(mMapStatusUpdate);
		baiduMap.setMyLocationEnabled(true);
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		baiduMap.setMyLocationData(locData);

		// The animated move runs only on the first fix of this activity instance; later fixes
		// still move the camera through setMapStatus above.
		if (isFirstLocate) {
			isFirstLocate = false;
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers the cached-location path, where no client exists. onResume does
		// not call start again.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
