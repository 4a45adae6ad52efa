/*
 * Handles the reply to a descriptions request by walking a JSON array of entries keyed by "code".
 * Entry 104 fills the global share bean, and entry 102 is handed to
 * DescriptionApi.parseDescriptions, after which the handler gets message 3 with the update time.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.common.CoachGlobals;

import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionCallback implements StatusListener{
	final DescriptionApi owner;
	private final Handler callback;
	
	DescriptionCallback(DescriptionApi owner,Handler callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRetry() {
		owner.showNetworkError();
	}

	@Override
	public void onError(String result) {
		// If the client was cancelled, the reply is dropped and the handler receives no message.
		if (owner.httpClient.isCancelled()) {
			return;
		}
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String code = obj.getString("code");
			
				if ("104".equals(code)) {
					String desc = obj.getString("description");
					JSONObject dsc = new JSONObject(desc);
					CoachGlobals.shareBean.setTitle(dsc.getString("title"));
					// The shared content is the description text followed directly by the link.
					CoachGlobals.shareBean.setContent(dsc.getString("des")
							+ dsc.getString("href"));
					CoachGlobals.shareBean.setShareurl(dsc.getString("href"));
				}
				
				if ("102".equals(code)) {

					String updatetime = owner.parseDescriptions(obj.toString(), callback);

					// 发送到处理段
					Message msg = Message.obtain();
					msg.obj = updatetime;
					msg.what = 3;
					callback.sendMessage(msg);
				}
			}

		} catch (Exception e) {
			// A parse failure in any entry falls back to owner.parseArrayMessages with code 4.
			System.out.println(e.getMessage());
			owner.parseArrayMessages(callback, result, 4);
		}
	
	}

	@Override
	public void onFinish() {
		
	}
}
