/*
 * Passes the "description" of the first entry in a JSON array reply to a handler as message 3. It
 * sends message 4 with an empty string when a retry is signalled or the reply cannot be read.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionTextCallback implements StatusListener{
	final DescriptionApi owner;
	private final Handler callback;
	
	DescriptionTextCallback(DescriptionApi owner,Handler callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRetry() {
		Message errmsg = Message.obtain();
		errmsg.obj = "";
		errmsg.what = 4;
		callback.sendMessage(errmsg);
	}

	@Override
	public void onError(String result) {
		try {
			JSONArray array = new JSONArray(result);
			// An empty array makes get(0) throw, and that ends in message 4.
			JSONObject obj = (JSONObject) array.get(0);
			String des = obj.getString("description");
			// 发送到处理段
			Message msg = Message.obtain();
			msg.obj = des;
			msg.what = 3;
			callback.sendMessage(msg);
		} catch (Exception e) {
			Message errmsg = Message.obtain();
			errmsg.obj = "";
			errmsg.what = 4;
			callback.sendMessage(errmsg);
		}
		
	}

	@Override
	public void onFinish() {
		
	}
	
}
