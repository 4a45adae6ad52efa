/*
 * Handles the reply to a station lookup by name. On a non-empty result the first entry becomes the
 * shared CoachGlobals.stationMessage and the activity is notified. On an empty result or an error,
 * the progress dialog is closed and a failure toast naming the station is shown.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * 查询车站信息Handler
 */
class StationLookupTask extends TypedResultHandler<List<StationMessage>> {
	final PhoneScheduleSearchActivity activity;
	private final String stationName;

	StationLookupTask(PhoneScheduleSearchActivity activity, String stationName) {
		this.activity = activity;
		this.stationName = stationName;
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
	protected void onResult(List<StationMessage> data) {
		if (data != null && data.size() > 0) {
		CoachGlobals.stationMessage = data.get(0);
		activity.onStationMessageLoaded();
	} else {
		// Any exception from dismiss is printed and swallowed, so the failure toast below still
		// appears.
		try {
			activity.progressDialog.dismiss("\u4e13\u7ebf\u73ed\u6b21\u67e5\u8be2\u4e2d...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.showToast("\u83b7\u53d6" + stationName + "\u4fe1\u606f\u5931\u8d25");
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
	MyApplication.showToast("\u83b7\u53d6" + stationName + "\u4fe1\u606f\u5931\u8d25");
}
}
