/*
 * Submits user feedback. submitFeedback packs the content and phone number into two form pairs,
 * and postFeedback sends them with this instance's RequestSender to ApiUrls.adviceUrl. The
 * FeedbackCallback it attaches reports to the given Handler through this object's PayHandlerBase
 * helpers.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.user.handler.PayHandlerBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈响应
 */
public class FeedbackApi extends PayHandlerBase {

	/**
	 * One sender per instance; every submit from this object reuses it.
	 */
	private RequestSender client = new RequestSender();

	/**
	 * 提交意见
	 *
	 * @param str
	 *            【意见内容】
	 * @param phone
	 *            【电话号码】
	 */
	public void submitFeedback(String str, String phone,
			Handler listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("content", str));
		nvps.add(new BasicNameValuePair("phone", phone));
		postFeedback(nvps, listener);
	}

	protected void postFeedback(List<NameValuePair> nvps,
			Handler handler) {
		client.send(1, ApiUrls.adviceUrl, nvps,
				new FeedbackCallback(this,handler));
	}
}
