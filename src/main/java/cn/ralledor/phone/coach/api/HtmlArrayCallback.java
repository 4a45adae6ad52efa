/*
 * The reply is read twice: first as an array, then the description string of its first item as a
 * second JSON document.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第一项的 "description" 是一个 json 对象，取其中的 title 和 href 组成 {标题, 地址}，
 * 成功为 what=3，失败为 what=4 带空串。
 */
class HtmlArrayCallback implements StatusListener {
	private final Handler callback;

	HtmlArrayCallback(Handler callback) {
		this.callback = callback;
	}

	@Override
	public void onRetry() {
		callback.sendMessage(callback.obtainMessage(4, ""));
	}

	@Override
	public void onError(String result) {
		try {
			// Only item 0 is read; an empty array throws here and ends as what=4.
			JSONObject obj = new JSONArray(result).getJSONObject(0);
			JSONObject desc = new JSONObject(obj.getString("description"));
			// Index 0 is the title and index 1 the href.
			String[] html = { desc.getString("title"), desc.getString("href") };
			callback.sendMessage(callback.obtainMessage(3, html));
		} catch (Exception e) {
			callback.sendMessage(callback.obtainMessage(4, ""));
		}
	}

	@Override
	public void onFinish() {
	}
}
