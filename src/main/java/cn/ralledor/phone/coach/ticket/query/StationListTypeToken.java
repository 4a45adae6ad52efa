/*
 * Subclasses Gson's TypeToken to capture the generic type List<StationMessage>, which
 * ReachStationCallback passes to fromJson.
 */
package cn.ralledor.phone.coach.ticket.query;

import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

 class StationListTypeToken extends
		TypeToken<List<StationMessage>> {
	final ReachStationCallback callback;

	 StationListTypeToken(ReachStationCallback instance) {
		super();
		callback = instance;
	}
}
