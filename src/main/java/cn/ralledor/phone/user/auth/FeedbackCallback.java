/*
 * Turns the feedback reply into Handler messages through FeedbackApi helpers. onError first calls
 * sendSuccess. A JSON object whose success is true is then posted as code 3 carrying the raw
 * content. Anything else goes to parseArrayMessages with code 4.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
class FeedbackCallback implements StatusListener{
	final FeedbackApi owner;
	private final Handler handler;

	String message = "";

	FeedbackCallback(FeedbackApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public void onRetry() {
		owner.showNetworkError();
		owner.sendSuccess(handler,message);
		
	}

	@Override
	public void onError(String content) {
		owner.sendSuccess(handler, message);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 3;
				handler.sendMessage(msg);
			} else {
				AppLog.debug("SuggestServer", "subAdvice:" +content);
				owner.parseArrayMessages(handler, content,4);
				
			}
		} catch (JSONException e) {
			// Content that is not a JSON object, or that has no boolean success field, takes the
			// same path as success false.
			owner.parseArrayMessages(handler, content,4);
			e.printStackTrace();
		}

	}

	@Override
	public void onFinish() {
		owner.sendFailure(handler, message);
		
	}

}
