/*
 * Both paths send exactly one what=1 message, so the receiver must treat a null obj as no notices.
 * onRetry sends null directly, and onError sends null when the reply is not the expected object.
 */
package cn.ralledor.phone.city;

import android.os.Handler;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页公告的回复是 {"notice": [公告...]}，以 what=1 发出公告列表，读不出时发 null。
 */
class HomeNoticeCallback implements StatusListener {
	private final Handler handler;

	HomeNoticeCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		handler.sendMessage(handler.obtainMessage(1, null));
	}

	@Override
	public void onError(String result) {
		ArrayList<NoticeBean> notices = null;
		try {
			String rows = new JSONObject(result).getString("notice");
			notices = new Gson().fromJson(rows, new TypeToken<ArrayList<NoticeBean>>() {
			}.getType());
		} catch (Exception e) {
			// A missing notice key or bad JSON is only logged, and notices stays null.
			e.printStackTrace();
		}
		handler.sendMessage(handler.obtainMessage(1, notices));
	}

	@Override
	public void onFinish() {
	}
}
