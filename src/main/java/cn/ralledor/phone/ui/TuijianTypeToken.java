/*
 * Subclasses Gson's TypeToken so that getType() returns the generic List<HomeControlShowResult>
 * type, which TuijianCallback needs for parsing.
 */
package cn.ralledor.phone.ui;

import cn.ralledor.phone.app.bean.HomeControlShowResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TuijianTypeToken extends TypeToken<List<HomeControlShowResult>> {
	final TuijianCallback callback;

	TuijianTypeToken(TuijianCallback callback) {
		this.callback = callback;
	}
}
