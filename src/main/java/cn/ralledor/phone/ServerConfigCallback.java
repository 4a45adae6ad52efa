/*
 * Applies server configuration returned for MyApplication.queryConfig to static CoachGlobals
 * fields. Each entry's "code" selects a field, and its "value" is stored, parsed as an integer for
 * most codes. Codes not listed are ignored. An empty or null result only resets the passenger
 * limit.
 */
package cn.ralledor.phone;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务器配置参数查询数据
 * 
 */
class ServerConfigCallback extends
		TypedResultHandler<ArrayList<HashMap<String, String>>> {

	@Override
	protected void onResult(ArrayList<HashMap<String, String>> data) {
		if (data != null && data.size() > 0) {
			// 按参数编码写入全局配置
			for (int i = 0; i < data.size(); i++) {
				if ("008".equals(data.get(i).get("code"))) {
					// Integer.valueOf throws NumberFormatException for a missing or non-numeric
					// value, which ends the loop and leaves later entries unapplied.
					CoachGlobals.maxPassengerCount = Integer.valueOf(data.get(i).get(
							"value"));
				}
				else if ("012".equals(data.get(i).get("code"))) {
					CoachGlobals.retryCount = Integer.valueOf(data.get(i).get(
							"value"));
				}
				else if ("007".equals(data.get(i).get("code"))) {
					CoachGlobals.currentPage = Integer.valueOf(data.get(i).get(
							"value"));
				}
				else if ("015".equals(data.get(i).get("code"))) {
					CoachGlobals.pageLimit = Integer.valueOf(data.get(i).get(
							"value"));
				}
				else if ("016".equals(data.get(i).get("code"))) {
					CoachGlobals.pageSize = Integer.valueOf(data.get(i).get(
							"value"));
				}
				else if ("018".equals(data.get(i).get("code"))) {
					CoachGlobals.orderStatus = Integer.valueOf(data.get(i).get(
							"value"));
				}
				else if ("020".equals(data.get(i).get("code"))) {
					CoachGlobals.departStationId = Integer.parseInt(data.get(i).get("value"));
				}
				else if ("031".equals(data.get(i).get("code"))) {
					CoachGlobals.orderNo = data.get(i).get("value");
					// payType is the same value with every hyphen removed; for example, "12-34-5"
					// becomes "12345".
					CoachGlobals.payType = CoachGlobals.orderNo.replace("-", "");
				}
				else if ("032".equals(data.get(i).get("code"))) {
					CoachGlobals.channelId = data.get(i).get("value");
				}
				else if ("037".equals(data.get(i).get("code"))) {
					// This entry fills two fields: the integer value and the entry's "remark"
					// string.
					CoachGlobals.ticketCount = Integer.valueOf(data.get(i).get("value"));
					CoachGlobals.selectedDepartCityName = data.get(i).get("remark");
				}
			}
		} else {
			// With no entries returned, the passenger limit falls back to 7, and all other globals
			// keep their current values.
			CoachGlobals.maxPassengerCount = 7;
		}
	}

	@Override
	protected void onError(String errMsg) {
	}

	@Override
	protected void onSecondMessage(String code) {
	}

	@Override
	protected void onFirstMessage(String message) {
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

}
