/*
 * Subclassing TypeToken fixes List<Laureates> in the superclass signature, so getType returns the
 * full generic type Gson needs to build the list.
 */
package cn.ralledor.phone.coach.festicity.request;

import cn.ralledor.phone.coach.festicity.bean.Laureates;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LaureatesListToken extends TypeToken<List<Laureates>> {
	final FestivityRequest request;

	LaureatesListToken(FestivityRequest festivityRequest) {
		this.request = festivityRequest;
	}
}
