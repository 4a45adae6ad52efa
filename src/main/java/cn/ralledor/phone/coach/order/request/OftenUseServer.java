/*
 * Builds form parameters for adding, deleting, updating and querying frequent passengers. Each
 * request goes through one RequestSender and hands its reply to a callback that reports to the
 * caller's handler. Every send stores its result in the inherited future field, replacing the
 * previous one, so only the latest request is tracked there. Two parsers turn reply JSON into an
 * OftenUse or an OftenUseChange, and the add callback uses parseOftenUse.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;
import cn.ralledor.phone.coach.order.pay.PayHandlerBaseB;
import cn.ralledor.phone.coach.api.RequestSender;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OftenUseServer extends PayHandlerBaseB  {
	/**
	 * Shared by every request of this class, so cancel stops whichever request this sender is
	 * running.
	 */
	RequestSender requestSender = new RequestSender();

	/**
	 * 添加常用乘车人
	 */
	public void addPassenger(final OftenUse use,
			final TypedResultHandler<OftenUse> handler) {

		// Each OftenUse getter maps to a passengerInfo key, and values are sent as the getters
		// return them.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passengerInfo.idnum", use
				.getCardid()));
		params.add(new BasicNameValuePair("passengerInfo.cardtype", use
				.getCardtype()));
		params.add(new BasicNameValuePair("passengerInfo.phonenum", use
				.getMobile()));
		params.add(new BasicNameValuePair("passengerInfo.name", use.getName()));
		params.add(new BasicNameValuePair("passengerInfo.userid", use
				.getVipid()));

		// The typed handler is passed on as a plain Handler, so TypedResultHandler must be a
		// Handler subtype.
		sendAddPassenger(params, handler);
	}

	protected void sendAddPassenger(final List<NameValuePair> nvps,
			final Handler handler) {
		// The first argument is 1 for the add, delete and update requests and 0 only for the
		// query.
		future = requestSender.send(1,
				ApiUrls.addPassengerUrl, nvps, new AddPassengerCallback(this,
						handler));

	}

	/**
	 * 删除常用乘车人
	 */
	public void deletePassenger(final String user_id, final String pid,
			final TypedResultHandler<String> handler) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("piIds", pid));
		params.add(new BasicNameValuePair("userId", user_id));

		sendDeletePassenger(params, handler);
	}

	protected void sendDeletePassenger(final List<NameValuePair> nvps,
			final Handler handler) {
		// Deletion uses the generic TaggedHandlerCallback with an empty tag instead of a dedicated
		// callback.
		future = requestSender.send(1,
				ApiUrls.deletePassengerUrl, nvps, new TaggedHandlerCallback(
						this, "",  handler));

	}

	/**
	 * 修改常用乘车人
	 */
	public void updatePassenger(final OftenUse use,
			final TypedResultHandler<String> handler) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("passengerInfo.idnum", use
				.getCardid()));
		// When StringUtils.isNullOrEmpty reports the card type as missing, "1" is sent instead;
		// the add path sends the card type unchanged.
		params.add(new BasicNameValuePair("passengerInfo.cardtype",
				StringUtils.isNullOrEmpty(use.getCardtype()) ? "1" : use
						.getCardtype()));
		params.add(new BasicNameValuePair("passengerInfo.phonenum", use
				.getMobile()));
		params.add(new BasicNameValuePair("passengerInfo.name", use.getName()));
		params.add(new BasicNameValuePair("passengerInfo.userid", use
				.getVipid()));
		// Unlike add, update also sends the passenger's id.
		params.add(new BasicNameValuePair("passengerInfo.id", use.getId()));
		sendUpdatePassenger(params, handler);
	}

	protected void sendUpdatePassenger(final List<NameValuePair> nvps,
			final Handler handler) {
		// Update replies are handled by OrderStateCallback.
		future = requestSender.send(1,
				ApiUrls.updatePassengerUrl, nvps, new OrderStateCallback(this,
						handler));
	}

	/**
	 * 常用乘车人查询
	 */
	public void queryPassengers(String user_id, String page, String size,
			final TypedResultHandler<OftenUseChange> handler) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// page and size are forwarded as given, with no range check here.
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("size", size));
		params.add(new BasicNameValuePair("userId", user_id));

		sendQueryPassengers(params, handler);

	}

	protected void sendQueryPassengers(final List<NameValuePair> nvps,
			final Handler handler) {
		// Query replies go through OftenUseCallback.
		future = requestSender.send(0,
				ApiUrls.passengerListUrl, nvps, new OftenUseCallback(this,
						handler));
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// The mayInterruptIfRunning flag is passed straight to the shared sender.
		requestSender.cancel(mayInterruptIfRunning);
	}

	/**
	 * Builds an OftenUse from one JSON object. Any missing key makes getString throw
	 * JSONException, and AddPassengerCallback then falls back to code 4.
	 */
	OftenUse parseOftenUse(final String error, final Handler handle)
			throws JSONException {
		final OftenUse use = new OftenUse();
		final JSONObject object = new JSONObject(error);
		use.setCardid(object.getString(""));
		use.setCardtype(object.getString("cardtype"));
		use.setEmail(object.getString("email"));
		use.setId(object.getString(""));
		use.setMobile(object.getString("phonenum"));
		use.setName(object.getString("name"));
		use.setVipid(object.getString("userid"));

		return use;
	}

	/**
	 * Parses one page of passengers. pagecount becomes the count, and each array entry becomes an
	 * OftenUse; a missing key throws JSONException.
	 */
	OftenUseChange parseOftenUseChange(final String error,
			final Handler handler) throws JSONException {
		final OftenUseChange use = new OftenUseChange();
		final JSONObject object = new JSONObject(error);

		final int pagecount = object.getInt("pagecount");
		final JSONArray list = object.getJSONArray("");
		final ArrayList<OftenUse> uses = new ArrayList<OftenUse>();
		// A non-empty array fills the list and count, while an empty one leaves both unset and
		// sets an empty message.
		if (list.length() != 0) {
			for (int i = 0; i < list.length(); i++) {
				final JSONObject obj = list.getJSONObject(i);
				final OftenUse oftenUse = new OftenUse();
				// A card id given as the literal text "null" is skipped, so the field stays unset.
				if (!"null".equals(obj.getString(""))) {
					oftenUse.setCardid(obj.getString(""));
				}
				oftenUse.setId(obj.getString(""));
				oftenUse.setName(obj.getString("name"));
				oftenUse.setCardtype(obj.getString("cardtype"));
				oftenUse.setEmail(obj.getString("email"));
				oftenUse.setMobile(obj.getString("phonenum"));
				// Each parsed passenger gets premiumcount "1", whatever the JSON holds.
				oftenUse.setPremiumcount("1");
				uses.add(oftenUse);

			}
			use.setOftenUses(uses);
			use.setCount(pagecount);
			return use;
		} else {
			use.setMessage("");
			return use;
		}

	}
}
