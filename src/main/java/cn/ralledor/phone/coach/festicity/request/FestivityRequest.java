/*
 * Sends the festival requests (lottery draw, share link, winner list, share report and coupon
 * query) and routes each reply to a callback that posts the outcome to the caller's Handler. Each
 * public method packs its arguments into form pairs and calls a protected post method, which picks
 * the base URL, endpoint and callback and passes them to the shared RequestSender. The callbacks
 * reach back into this object for its parse helpers, its sender's cancel state and the loading and
 * error methods it inherits.
 */
package cn.ralledor.phone.coach.festicity.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.festicity.base.LoadingDialogBase;
import cn.ralledor.phone.coach.festicity.bean.Laureates;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.config.FestivityConstants;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FestivityRequest extends LoadingDialogBase {
	/**
	 * One sender serves every request made through this object, and the lottery, share-link and
	 * winner-list callbacks check its isCancelled before delivering a result, so that state is
	 * shared by all of them.
	 */
	RequestSender http = new RequestSender();

	/**
	 * 提交抽奖
	 */
	public void submitLottery(String orderNo, String userId, String deviceId,
			TypedResultHandler<String> typedResultHandler) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderno", orderNo));
		nameValuePairs.add(new BasicNameValuePair("userid", userId));
		nameValuePairs.add(new BasicNameValuePair("deviceid", deviceId));
		postLottery(nameValuePairs, typedResultHandler);
	}

	protected void postLottery(List<NameValuePair> nameValuePairs,
			Handler typedResultHandler) {
		// This is the only send here with 1 as the first argument; the other four pass 0.
		http.send(1, ApiUrls.webBaseUrl
				+ ApiUrls.lotteryUrl, nameValuePairs, new LotteryCallback(this, typedResultHandler));
	}

	/**
	 * 获得分享链接
	 */
	public void fetchShareInfo(String userid, String orderno,
			TypedResultHandler<ShareBean> typedResultHandler) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("orderno", orderno));
		postShareInfo(nameValuePairs, typedResultHandler);
	}

	protected void postShareInfo(List<NameValuePair> nameValuePairs,
			Handler typedResultHandler) {
		http.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.findShareUrl, nameValuePairs,
				new ShareLinkCallback(this, typedResultHandler));
	}

	/**
	 * 获取中奖名单
	 */
	public void fetchLaureates(String userid,
			TypedResultHandler<List<Laureates>> typedResultHandler) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		postLaureates(nameValuePairs, typedResultHandler);

	}

	protected void postLaureates(List<NameValuePair> nameValuePairs,
			Handler typedResultHandler) {
		// The winner list is the only request here built on apiBaseUrl; the rest use webBaseUrl.
		http.send(0, ApiUrls.apiBaseUrl
				+ ApiUrls.lotteryDynamicUrl, nameValuePairs,
				new LaureatesCallback(this, typedResultHandler));
	}

	List<Laureates> parseLaureates(String responseInfo) {
		Gson gson = new Gson();
		// The TypeToken subclass supplies the full List<Laureates> type; a body that is not a JSON
		// array of objects makes Gson throw, which LaureatesCallback catches.
		List<Laureates> laureateses = gson.fromJson(responseInfo,
				new LaureatesListToken(this).getType());
		return laureateses;
	}

	final String parseStrategyLottery(String responseInfo)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(responseInfo);
		// Throws JSONException when the body is not a JSON object or lacks strategylottery; for
		// {"strategylottery":"X"} it returns "X".
		return jsonObject.getString("strategylottery");
	}

	/**
	 * 提交分享报告
	 */

	public void reportShare(String url,
			TypedResultHandler<String> typedResultHandler) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("shareurl", url));
		postReport(nameValuePairs, typedResultHandler);
	}

	protected void postReport(List<NameValuePair> nameValuePairs,
			Handler typedResultHandler) {
		http.send(0, ApiUrls.webBaseUrl
				+ ApiUrls.shareSuccessUrl, nameValuePairs,
				new RedPacketCallback(this, typedResultHandler));
	}

	/**
	 * 查询用户的优惠券
	 */
	public void queryCoupon(String userid,
			TypedResultHandler<String> typedResultHandler) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		postQueryCoupon(nameValuePairs, typedResultHandler);
	}

	protected void postQueryCoupon(List<NameValuePair> nameValuePairs,
			Handler typedResultHandler) {
		// Unlike the other requests, the endpoint comes from FestivityConstants, whose
		// queryCouponUrl already carries the version suffix.
		http.send(0, ApiUrls.webBaseUrl
				+ FestivityConstants.queryCouponUrl, nameValuePairs,
				new CouponCallback(this, typedResultHandler));
	}


}
