/*
 * Sends requests that each carry one "code" parameter to the address ApiUrls.webBaseUrl plus
 * ApiUrls.phoneParamUrl, and the requests differ only in the callback object that reads the reply.
 * getDescriptions and getParams go through overridable request methods, while the other senders
 * call httpClient directly. DescriptionCallback checks the shared httpClient for cancellation and
 * calls back into parseDescriptions, which rewrites the global festivities list and memberId
 * before the caller's handler is messaged.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.bean.Dynamichtml;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.Description;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionApi extends BaseAsyncHandler {

	/**
	 * Every request from this instance uses this client, and DescriptionCallback checks its
	 * cancellation state before it handles a reply.
	 */
	RequestSender httpClient = new RequestSender();

	public void getDescriptions(String festivitiesCode,
			TypedResultHandler<String> callback) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("code", festivitiesCode));
		request(list, callback);
	}

	protected void request(List<NameValuePair> list, Handler callback) {
		httpClient.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.phoneParamUrl, list, new DescriptionCallback(this,
				callback));
	}

	/**
	 * Expects a JSON object that holds "description", "updatetime" and "paramvalue". A missing key
	 * or malformed text throws JSONException to the caller after the festivities list has already
	 * been cleared.
	 */
	String parseDescriptions(String result, Handler result2) throws JSONException {
		CoachGlobals.festivities.clear();
		JSONObject res = new JSONObject(result);
		// The description value is a JSON array held inside a string, so it is parsed a second
		// time after single quotes are turned into double quotes.
		String str = res.getString("description").replace("\'", "\"");
		JSONArray array = new JSONArray(str);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Description desc = new Description();
			String imgstr = obj.getString("img");
			// For example, an img of "a1" gives ApiUrls.imageUrl + "a1.png".
			desc.setImage(ApiUrls.imageUrl + imgstr + ".png");
			desc.setTitle(obj.getString("title"));
			desc.setUrl(obj.getString("url"));
			
			// The next four fields are optional and stay unset on the Description when they are
			// absent.
			if(obj.has("des")){
				desc.setDes(obj.getString("des"));
			}
			if(obj.has("show")){
				desc.setShow(obj.getString("show"));
			}
			if(obj.has("sharetitle")){
				desc.setSharetitle(obj.getString("sharetitle"));
			}
			if(obj.has("shareshow")){
				desc.setShareShow(obj.getString("shareshow"));
			}
			CoachGlobals.festivities.add(desc);

		}

		// 更新时间
		String updatetime = res.getString("updatetime");

		CoachGlobals.memberId = res.getString("paramvalue");

		// This is sent before the method returns, so a handler fed by DescriptionCallback sees 222
		// ahead of the message 3 that carries this update time.
		result2.sendEmptyMessage(222);

		return updatetime;
	}

	public void getDynamicHtml(String festivitiesCode,
			TypedResultHandler<List<Dynamichtml>> callback) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("code", festivitiesCode));
		httpClient.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.phoneParamUrl, list, new DynamichtmlListCallback(callback));
	}

	public void getHtmlArray(String festivitiesCode,
			TypedResultHandler<String[]> callback) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("code", festivitiesCode));
		httpClient.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.phoneParamUrl, list, new HtmlArrayCallback(callback));
	}

	public void getParams(String strCode, TypedResultHandler<String> callback) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("code", strCode));
		requestParams(list, callback);
	}

	protected void requestParams(List<NameValuePair> list, Handler callback) {
		httpClient.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.phoneParamUrl, list, new DescriptionTextCallback(
				this, callback));
	}

	public void getOneParams(String strCode,
			TypedResultHandler<String> callback) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("code", strCode));

		httpClient.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.phoneParamUrl, list, new ResultCallback(this, callback));
	}

}
