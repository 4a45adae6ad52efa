/*
 * Requests a dynamic password for a username. requestDynamicPassword wraps the name in one form
 * pair, and postDynamicPassword sends it through this instance's RequestSender with a
 * DynamicPasswordCallback that reports to the caller's Handler.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.coach.api.BaseResponseHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DynamicPasswordApi extends BaseResponseHandler {

	private RequestSender client = new RequestSender();

	public void requestDynamicPassword(String username, Handler handler) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("username", username));
		postDynamicPassword(nvps, handler);
	}
	protected void postDynamicPassword(List<NameValuePair> nvps,
			Handler handler) {
		client.send(0, ApiUrls.webBaseUrl + "user/senddynamicpassword", nvps, new DynamicPasswordCallback(this,handler));
	}

}
