/*
 * Turns the city-list reply into a Handler message. onError receives the reply body and is where
 * all parsing happens; onFinish does nothing.
 */
package cn.ralledor.phone.city;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.bean.DepartCity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 回复是 DepartCity 的 json 数组：成功为 what=3 带列表；读不出时按错误信息数组解析，为 what=4。
 */
class DepartCityListCallback implements StatusListener {
	final CityServer owner;
	private final Handler callback;

	DepartCityListCallback(CityServer owner, Handler callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRetry() {
		callback.sendMessage(callback.obtainMessage(4, "网络堵塞"));
	}

	@Override
	public void onError(String result) {
		// Once the owner's city request is cancelled, the reply is dropped and no message is sent.
		if (owner.cityClient.isCancelled()) {
			return;
		}
		try {
			List<DepartCity> cities = new Gson().fromJson(result,
					new TypeToken<List<DepartCity>>() {
					}.getType());
			callback.sendMessage(callback.obtainMessage(3, cities));
		} catch (Exception e) {
			// Any failure to read the list, not only a JSON error, falls back to the owner's
			// error-message parsing.
			owner.parseArrayMessages(callback, result, 4);
		}
	}

	@Override
	public void onFinish() {
	}
}
