/*
 * Parses the dynamic-page reply into Dynamichtml objects. onRetry and every parse failure send the
 * same what=4 with an empty string, so the receiver cannot tell a network retry from a bad reply.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.bean.Dynamichtml;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态页面参数的回复：数组里每项的 "code" 与 "htmldata" 组成一个 Dynamichtml，
 * 成功为 what=3 带列表，失败为 what=4 带空串。
 */
class DynamichtmlListCallback implements StatusListener {
	private final Handler callback;

	DynamichtmlListCallback(Handler callback) {
		this.callback = callback;
	}

	@Override
	public void onRetry() {
		callback.sendMessage(callback.obtainMessage(4, ""));
	}

	@Override
	public void onError(String result) {
		try {
			JSONArray array = new JSONArray(result);
			// All or nothing: one entry missing code or htmldata sends what=4, with no partial
			// list. An empty array sends what=3 with an empty list.
			List<Dynamichtml> list = new ArrayList<Dynamichtml>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Dynamichtml html = new Dynamichtml();
				html.setCode(obj.getString("code"));
				html.setHtmldata(obj.getString("htmldata"));
				list.add(html);
			}
			callback.sendMessage(callback.obtainMessage(3, list));
		} catch (Exception e) {
			callback.sendMessage(callback.obtainMessage(4, ""));
		}
	}

	@Override
	public void onFinish() {
	}
}
