/*
 * Turns RequestSender status callbacks into messages on the caller's handler, using helpers
 * reached through NoticeFetcher. The text passed to onError is sent through sendSuccess with the
 * loading text and then parsed as a notice list.
 */
package cn.ralledor.phone.coach.help.notice;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class NoticeLoadCallback implements StatusListener {
	final NoticeFetcher owner;
	private final Handler handler;
	String loadingText;
	NoticeLoadCallback(NoticeFetcher owner,Handler handler){
		this.owner=owner;
		this.handler=handler;
		loadingText = "获取公告信息...";
	}

	@Override
	public void onRetry() {
		owner.showNetworkError();
		owner.sendSuccess(handler, loadingText);
	}

	@Override
	public void onError(String errorMsg) {
		owner.sendSuccess(handler, loadingText);
		try {
			final JSONObject jsonObject = new JSONObject(errorMsg);
			// Expects a JSON object whose notice field holds an array of NoticeBean.
			String rows = jsonObject.getString("notice");

			Gson gson = new Gson();
			java.lang.reflect.Type type = new NoticeTypeToken(this).getType();

			final List<NoticeBean> noticeList = gson.fromJson(rows, type);
			// A non-empty list sends the raw JSON as what 3; an empty or null list sends nothing.
			if (noticeList != null && noticeList.size() > 0) {
				Message message = Message.obtain();
				message.obj = errorMsg;
				message.what = 3;
				handler.sendMessage(message);
			}

		} catch (Exception e) {
			// Any parse failure, including a missing notice field, hands the text to
			// parseArrayMessages with code 4.
			owner.parseArrayMessages(handler, errorMsg, 4);
			e.printStackTrace();
		}
		
		
		

	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler, loadingText);
	}
	

}
