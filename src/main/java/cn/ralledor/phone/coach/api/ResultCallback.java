/*
 * Reads the "description" of the first entry in a JSON array reply and sends it to the handler as
 * message 3.
 */
package cn.ralledor.phone.coach.api;

import android.os.Message;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.app.util.TypedResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class ResultCallback implements StatusListener{
	final DescriptionApi owner;
	private final TypedResultHandler callback;
	
	ResultCallback(DescriptionApi owner,TypedResultHandler callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRetry() {
		
	}

	@Override
	public void onError(String result) {
		try {
			JSONArray array = new JSONArray(result);
			JSONObject obj = (JSONObject) array.get(0);
			String des = obj.getString("description");
			// 发送到处理段
			Message msg = Message.obtain();
			msg.obj = des;
			msg.what = 3;
			callback.sendMessage(msg);
		} catch (Exception e) {
			// On a parse failure the error is only logged, so the handler receives no message, and
			// onRetry likewise sends nothing.
			AppLog.error("getOneParams", e.getMessage());
		}
		
	}

	@Override
	public void onFinish() {
		
	}
	
	
}
