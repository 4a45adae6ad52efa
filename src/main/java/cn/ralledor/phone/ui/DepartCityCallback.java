/*
 * Stores the first departure city from a lookup in CoachGlobals, and a copy in
 * HomePageHomeActivity's static field, then rebuilds the home layout. The layout is loaded after
 * success and after errors alike, so the page is drawn even when the lookup fails. An empty result
 * keeps the previous values.
 */
package cn.ralledor.phone.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.coach.common.CoachGlobals;

import java.util.List;

class DepartCityCallback extends TypedResultHandler<List<DepartCity>> {
	final HomePageHomeActivity activity;

	DepartCityCallback(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFirstMessage(String tag) {
	}

	@Override
	protected void onSecondMessage(String error) {
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	@Override
	protected void onResult(List<DepartCity> result) {
		if (result != null && result.size() > 0) {
			DepartCity departcity = result.get(0);
			CoachGlobals.departCity = departcity;

			HomePageHomeActivity.departCity = new DepartCity();
			HomePageHomeActivity.departCity.tongbu(departcity);
		}

		activity.loadLayoutByClassName();
	}

	@Override
	protected void onError(String error) {
		MyApplication.showToast(error);

		activity.loadLayoutByClassName();
	}
}
