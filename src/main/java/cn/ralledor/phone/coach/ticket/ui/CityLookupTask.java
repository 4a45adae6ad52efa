/*
 * Handles the reply to a lookup of a start and end city for the schedule search screen. On a
 * non-empty result the first entry becomes the shared CoachGlobals.cityMessage. The activity is
 * then notified, both city labels are filled and the end city is passed to handleReachCity. On an
 * empty result or an error, the progress dialog is closed and a failure toast naming the start
 * city is shown.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 查询城市信息Handler
 */
class CityLookupTask extends TypedResultHandler<List<CityMessage>> {
	final PhoneScheduleSearchActivity activity;
	private final String startCity;
	private final String endCity;

	CityLookupTask(PhoneScheduleSearchActivity activity, String startCity, String endCity) {
		this.activity = activity;
		this.startCity = startCity;
		this.endCity = endCity;
	}

	@Override
	protected void onFirstMessage(String value) {
	}

	@Override
	protected void onSecondMessage(String value) {
	}

	@Override
	protected void onOtherMessage(Message message) {
	}

	@Override
	protected void onResult(List<CityMessage> data) {
		// Only the first entry is used; any later entries are ignored.
		if (data != null && data.size() > 0) {
		CoachGlobals.cityMessage = data.get(0);
		activity.onCityMessageLoaded();
		activity.tv_city_start.setText(startCity);
		activity.tv_city_end.setText(endCity);
		activity.handleReachCity(endCity);
	} else {
		// Any exception from dismiss is printed and swallowed, so the failure toast below still
		// appears.
		try {
			activity.progressDialog.dismiss("\u4e13\u7ebf\u73ed\u6b21\u67e5\u8be2\u4e2d...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.showToast("\u83b7\u53d6" + startCity + "\u4fe1\u606f\u5931\u8d25");
	}
}

@Override
protected void onError(String error) {
	// Same handling as the empty-result branch, so a failed request and an empty reply look alike
	// to the user.
	try {
		activity.progressDialog.dismiss("\u4e13\u7ebf\u73ed\u6b21\u67e5\u8be2\u4e2d...");
	} catch (Exception e) {
		e.printStackTrace();
	}
	MyApplication.showToast("\u83b7\u53d6" + startCity + "\u4fe1\u606f\u5931\u8d25");
}
}
