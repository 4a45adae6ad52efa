/*
 * Turns the share-link response into a ShareBean for the Handler: onError calls sendSuccess with
 * the loading label, returns early if the shared sender is cancelled, and on status "0000" sends
 * the bean as what=3.
 */
package cn.ralledor.phone.coach.festicity.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;

import org.json.JSONObject;

class ShareLinkCallback implements StatusListener {
	final FestivityRequest request;
	private final Handler handler;

	ShareLinkCallback(FestivityRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void onRetry() {
		request.sendSuccess(handler, "获取分享链接中...");
		request.showNetworkError();
	}

	@Override
	public void onError(String responseInfo) {
		request.sendSuccess(handler, "获取分享链接中...");
		if (request.http.isCancelled())
			return;
		try {
			JSONObject jsonObject = new JSONObject(responseInfo);
			String status = jsonObject.getString("status");
			if ("0000".equals(status)) {
				ShareBean shareBean = new ShareBean();
				// Every key read in this branch is required: a missing one throws JSONException,
				// skips the message and lands in the catch with code 4.
				shareBean.setActivename(jsonObject.getString("activename"));
				shareBean.setShareurl(jsonObject.getString("shareurl"));

				// activedescription holds a JSON object encoded as a string, so it is parsed a
				// second time; for example "{\"title\":\"A\",\"content\":\"B\"}" yields title A
				// and content B.
				String description = jsonObject.getString("activedescription");
				JSONObject object = new JSONObject(description);
				shareBean.setTitle(object.getString("title"));
				shareBean.setContent(object.getString("content"));

				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = shareBean;
				handler.sendMessage(msg);
			} else {
				// what=4 carries the server's message text. A missing "message" key falls into the
				// catch and becomes parseArrayMessages with code 4.
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = jsonObject.getString("message");
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.getMessage();
			request.parseArrayMessages(handler, responseInfo, 4);
		}
	}

	@Override
	public void onFinish() {
		request.sendFailure(handler, "获取分享链接中...");
	}
}
