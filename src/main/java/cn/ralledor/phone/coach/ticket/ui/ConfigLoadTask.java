/*
 * Reads rows of system configuration into static fields of CoachGlobals, picking each row by its
 * "code" entry; a failed request leaves every field unchanged.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载系统配置Handler
 */
class ConfigLoadTask extends TypedResultHandler<ArrayList<HashMap<String, String>>> {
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
	protected void onResult(ArrayList<HashMap<String, String>> data) {
		if (data != null && data.size() > 0) {
		// Rows are scanned in order, so if a code repeats the last row wins; rows with other codes
		// are skipped.
		for (int i = 0; i < data.size(); i++) {
			if ("016".equals(data.get(i).get("code"))) {
				// The value is divided by 60 and rounded up, e.g. 150 gives ceil(2.5) = 3; a
				// non-numeric value makes Integer.valueOf throw NumberFormatException.
				CoachGlobals.pageIndex = (int) Math.ceil(Integer.valueOf(data.get(i).get("value")) / 60.0);
			} else if ("018".equals(data.get(i).get("code"))) {
				CoachGlobals.orderStatus = Integer.valueOf(data.get(i).get("value"));
			} else if ("038".equals(data.get(i).get("code"))) {
				CoachGlobals.searchKeyword = data.get(i).get("remark");
			}
		}
	} else {
		// With no rows, only maxPassengerCount is set, to 7.
		CoachGlobals.maxPassengerCount = 7;
	}
}

@Override
protected void onError(String error) {
}
}
