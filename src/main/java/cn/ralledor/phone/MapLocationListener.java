/*
 * Handles location results from the Baidu location client that MyApplication starts. When a
 * network fix carries both a province and a city, the handler copies them into shared CoachGlobals
 * fields and then stops the client. From then on, only that first complete fix updates the
 * globals.
 */
package cn.ralledor.phone;

import android.util.Log;

import cn.ralledor.phone.coach.common.CoachGlobals;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MapLocationListener implements BDLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)
            return ;
        StringBuffer sb = new StringBuffer(256);
        if (location.getLocType() == BDLocation.TypeGpsLocation){
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
        }
        
        // Only network-based fixes update the globals, because GPS fixes are not read for province
        // or city here.
        if (location.getLocType() == BDLocation.TypeNetWorkLocation){
            if (location.getProvince() != null && location.getCity() != null) {
            	String departstation = location.getProvince();
            	String departcity = location.getCity();
                // The province goes into arriveStationId, and the city goes into both departCityId
                // and startStationName.
                CoachGlobals.arriveStationId = departstation;
                CoachGlobals.departCityId = departcity;
                Log.v("mSystem", "定位后获取到的城市："+departcity);
                CoachGlobals.startStationName = departcity;
                // Stopping the shared client ends the 3000 ms repeat requests; this relies on
                // startLocation having assigned locationClient before start.
                MyApplication.locationClient.stop();
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
