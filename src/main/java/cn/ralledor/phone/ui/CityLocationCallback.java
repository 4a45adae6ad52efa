/*
 * Reacts to a located city name and to the city search that name starts. A what-101 message
 * carries the city name. While the home activity has focus, the name is stored, a search for up to
 * 10 matching cities goes to cityIndexServer, and that city's business is loaded. The search
 * result then becomes the global CityMessage and updates the start-city label, but only when no
 * start name is set yet.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

class CityLocationCallback extends TypedResultHandler<List<CityMessage>> {
	final HomePageHomeActivity activity;

	CityLocationCallback(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onOtherMessage(Message msg) {
		switch (msg.what) {
			case 101:
				/** 查询城市辅助查询当前城市线路站点handler */
				if (activity.isfocus) {
					activity.locationCity = (String) msg.obj;

					activity.cityIndexServer.searchCities(activity.locationCity, "1", "10", activity.mHandler);

					// "定位中" is the placeholder shown before the first location arrives. Only while
					// it is still showing is the title replaced with the located city.
					if ("定位中".equals(activity.currentCity)) {
						activity.currentCity = activity.locationCity;
						activity.title_left.setText(activity.currentCity);
						activity.loadCityBusiness(activity.currentCity);
					} else if (activity.locationCity != null && activity.locationCity.equals(activity.currentCity)) {
						activity.loadCityBusiness(activity.locationCity);
					} else {
						activity.loadCityBusiness(activity.locationCity);
					}
				}
				break;
		}
	}

	@Override
	protected void onResult(List<CityMessage> result) {
		if (result != null && result.size() > 0 && result.get(0) instanceof CityMessage) {
			CityMessage citymessage = result.get(0);
			if (StringUtils.isNullOrEmpty(CoachGlobals.cityMessage.getStartname())) {
				CoachGlobals.cityMessage = citymessage;
				activity.tv_city_start.setText(citymessage.getStartname());
				activity.updateBaseUrl();
			}
		}
	}

	@Override
	protected void onError(String error) {
	}

	@Override
	protected void onSecondMessage(String error) {
	}

	@Override
	protected void onFirstMessage(String tag) {
	}
}
