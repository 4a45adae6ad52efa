/*
 * Builds name/value parameter lists for order, refund and evaluation endpoints and turns their
 * JSON replies into Orders, Ticket and Refundinfo objects. Each public method collects its
 * arguments into a NameValuePair list and hands it to a protected post method. That post method
 * sends the list through the single shared RequestSender, with a URL from ApiUrls or a
 * caller-given base and a callback built from this object and the handler. The package-private
 * parse methods turn a reply payload into beans; none of them is called inside this class. Parsing
 * a create-order reply also writes a remaining-time value into the static CoachGlobals.travelDate,
 * and cancel forwards to the shared sender.
 */
package cn.ralledor.phone.coach.order.request;

import android.annotation.SuppressLint;
import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.bean.Refundinfo;
import cn.ralledor.phone.coach.order.pay.PayHandlerVariantA;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单
 */
@SuppressLint("SimpleDateFormat")
public class OrderApi extends PayHandlerVariantA {

	/**
	 * Shared by every post method in this class, and the object that cancel forwards to.
	 */
	RequestSender requestSender = new RequestSender();

	/**
	 * Sends the create-order request: schedule, policy and seat fields, getinsure as its decimal
	 * string (1 becomes "1"), imei under the key clientinfo, then the contact and passenger
	 * fields. Compared with checkOrder it adds getinsure and clientinfo, lacks the network and
	 * device keys, and types the result as Orders.
	 */
	public void createOrder(String policyinfoid, int getinsure,
			String username, String userid, String scheduleid,
			String centerscheduleplanid, String seattype,
			List<OftenUse> orderDetailStrList, OrderContactPerson ordercontact,
			String imei, TypedResultHandler<Orders> handler) {
		// Passengers are serialised first because fillOrderParams needs the finished array to send
		// it as one JSON string.
		JSONArray orderDetailArray = buildPassengersJson(orderDetailStrList);
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("order.scheduleid", scheduleid));
		args.add(new BasicNameValuePair("order.policyinfoid", policyinfoid));
		args.add(new BasicNameValuePair("order.centerscheduleplanid",
				centerscheduleplanid));
		args.add(new BasicNameValuePair("getinsure", String.valueOf(getinsure)));
		args.add(new BasicNameValuePair("order.seattype", seattype));
		args.add(new BasicNameValuePair("clientinfo", imei));
		fillOrderParams(username, userid, ordercontact, orderDetailArray, args);
		postCreateOrder(args, handler);
	}

	/**
	 * Sends the same schedule, seat, contact and passenger fields as createOrder, to the check
	 * endpoint. It also sends netname, phoneInfo under the key netadress, and deviceId. The
	 * handler receives a String result rather than an Orders object.
	 */
	public void checkOrder(String policyinfoid, String username,
			String userid, String scheduleid, String centerscheduleplanid,
			String seattype, List<OftenUse> orderDetailStrList,
			OrderContactPerson ordercontact, String netname, String phoneInfo,
			String deviceId, TypedResultHandler<String> handler) {
		JSONArray orderDetailArray = buildPassengersJson(orderDetailStrList);
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("order.scheduleid", scheduleid));
		args.add(new BasicNameValuePair("order.policyinfoid", policyinfoid));
		args.add(new BasicNameValuePair("order.centerscheduleplanid",
				centerscheduleplanid));
		args.add(new BasicNameValuePair("order.seattype", seattype));
		fillOrderParams(username, userid, ordercontact, orderDetailArray, args);
		args.add(new BasicNameValuePair("netname", netname));
		args.add(new BasicNameValuePair("netadress", phoneInfo));
		args.add(new BasicNameValuePair("deviceid", deviceId));
		postCheckOrder(args, handler);
	}

	/**
	 * Appends the user, contact-person and passenger fields shared by createOrder and checkOrder
	 * to args in place. ordercontact is dereferenced without a check, so null raises
	 * NullPointerException. order.issavepassenger is always "1", and order.passengers carries the
	 * whole array as text, e.g. [{"name":...,"idnum":"",...}].
	 */
	private void fillOrderParams(String username, String userid,
			OrderContactPerson ordercontact, JSONArray orderDetailArray,
			ArrayList<NameValuePair> args) {
		args.add(new BasicNameValuePair("order.userid", userid));
		args.add(new BasicNameValuePair("order.username", username));
		args.add(new BasicNameValuePair("order.passengername", ordercontact
				.getPassengername()));
		args.add(new BasicNameValuePair("order.passengerphone", ordercontact
				.getPassengerphone()));
		args.add(new BasicNameValuePair("order.passengeremail", ordercontact
				.getPassengeremail()));
		args.add(new BasicNameValuePair("order.idnum", ordercontact
				.getPassengerIdnum()));
		args.add(new BasicNameValuePair("order.issavepassenger", "1"));
		args.add(new BasicNameValuePair("order.passengers", orderDetailArray
				.toString()));
	}

	/**
	 * Turns each OftenUse into a JSON object with name, idnum, phonenum, cardtype, premiumcount,
	 * premiumstate and tickettype, in list order. A null list throws NullPointerException in the
	 * loop; an empty list yields an empty array, sent as [].
	 */
	private JSONArray buildPassengersJson(List<OftenUse> orderDetailStrList2) {
		JSONArray orderDetailArray = new JSONArray();
		for (OftenUse oftenUse : orderDetailStrList2) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("name", oftenUse.getName());
				String cardid = oftenUse.getCardid();
				// org.json drops a key whose value is put as null, so a missing card id is
				// replaced by the empty string to keep idnum present in every passenger object.
				if(cardid==null)cardid="";
				obj.put("idnum",  cardid);
				obj.put("phonenum", oftenUse.getMobile());
				obj.put("cardtype", oftenUse.getCardtype());
				obj.put("premiumcount", oftenUse.getPremiumcount());
				obj.put("premiumstate",oftenUse.getPremiumstate());
				obj.put("tickettype", oftenUse.getTickettype());
				orderDetailArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderDetailArray;
	}

	/**
	 * Check and create go to ApiUrls.apiBaseUrl, while every other request in this class uses
	 * ApiUrls.webBaseUrl or a caller-given base.
	 */
	protected void postCheckOrder(List<NameValuePair> args, Handler handler) {
		requestSender.send(0, ApiUrls.apiBaseUrl + "order/checkorder/0", args,
				new CheckOrderCallback(this, handler));
	}

	/**
	 * Create passes 1 as the first send argument where check passes 0. The refund, refund-failure
	 * and evaluation posts also pass 1, and every other post here passes 0.
	 */
	protected void postCreateOrder(List<NameValuePair> args, Handler handler) {
		requestSender.send(1, ApiUrls.apiBaseUrl + "order/createorder", args,
				new CreateOrderCallback(this, handler));
	}

	/** 非会员订单查询 **/
	public void findNonMemberOrders(TypedResultHandler<Orders> handler,
			String phone, String orderNo) {
		// Looks an order up by passenger phone and order number alone, with no user id.
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("passengerphone", phone));
		args.add(new BasicNameValuePair("orderno", orderNo));
		postFindNonMemberOrders(args, handler);
	}

	/** 非会员订单查询 **/
	protected void postFindNonMemberOrders(List<NameValuePair> args,
			Handler handler) {
		// The public entry always passes a TypedResultHandler, so this guard only rejects a plain
		// Handler or null given by an overriding or subclass caller. Such a call throws
		// RuntimeException before anything is sent.
		if (handler instanceof TypedResultHandler<?>) {
			requestSender.send(0, ApiUrls.webBaseUrl
					+ "order/nonmember/phone/0", args, new FindNonMemberCallback(
					this, handler));
		} else {
			throw new RuntimeException(
					"handler must instanceof FindNoVipOrdersHandler");
		}

	}

	/** 快速搜索订单 **/
	public void quickSearchOrders(String userid, String quick, String page,
			String size, TypedResultHandler<ArrayList<Orders>> handler) {
		// page and size are passed through as strings unchanged; no range check is made here.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("userId", userid));
		args.add(new BasicNameValuePair("quick", quick));
		args.add(new BasicNameValuePair("page", page));
		args.add(new BasicNameValuePair("size", size));
		postQuickSearchOrders(args, handler);
	}

	/** 快速搜索订单 **/
	protected void postQuickSearchOrders(List<NameValuePair> args,
			Handler handler) {
		// The QuickSearchCallback built here is also used by postOrderList, so both replies go to
		// the same kind of callback.
		requestSender.send(0, ApiUrls.webBaseUrl
				+ "order/quickSearchOrder/00", args, new QuickSearchCallback(
				this, handler));
	}

	/** 未完成订单获取 **/
	public void getUnfinishedOrders(String fixedUrl, String userid,
			TypedResultHandler<Orders> handler) {
		// Only the user id is sent; which server receives it depends entirely on fixedUrl.
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("userid", userid));
		postUnfinishedOrders(fixedUrl, args, handler);
	}

	/** 返回未完成订单 **/
	protected void postUnfinishedOrders(String fixedUrl,
			List<NameValuePair> args, Handler handler) {
		// The path is appended with no separator, so fixedUrl has to end with a slash for the
		// resulting URL to be well formed.
		requestSender.send(0, fixedUrl + "order/unfinished/0", args,
				new UnfinishedOrdersCallback(this, handler));

	}

	/** 退票条件检查 **/
	public void checkRefundCondition(String orderno, String ticketid,
			TypedResultHandler<Refundinfo> handler) {
		// Sends only the order and ticket ids; the reply is typed as Refundinfo, the same type
		// refundTicket returns.
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("orderno", orderno));
		args.add(new BasicNameValuePair("ticketid", ticketid));
		postCheckRefundCondition(args, handler);
	}

	/** 退票条件检查 **/
	protected void postCheckRefundCondition(List<NameValuePair> args,
			Handler handler) {
		requestSender.send(0, ApiUrls.webBaseUrl
				+ "refundticket/checkRefundCondition/0", args,
				new RefundConditionCallback(this, handler));
	}

	/** 退票 **/
	public void refundTicket(String orderno, String ticketid,
			String lastrefundcost, TypedResultHandler<Refundinfo> handler) {
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("orderno", orderno));
		args.add(new BasicNameValuePair("ticketid", ticketid));
		// The refund cost is forwarded as the caller's string, with no numeric parsing or
		// formatting here.
		args.add(new BasicNameValuePair("lastrefundcost", lastrefundcost));
		postRefundTicket(args, handler);
	}

	/** 退票过程中遇到问题 **/

	public void refundFailProcess(String orderno, String ticketid,
			TypedResultHandler<String> handler) {
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("orderno", orderno));
		args.add(new BasicNameValuePair("ticketid", ticketid));
		// deviceid is the fixed literal abc on every call, unlike checkOrder, which sends the
		// caller's device id.
		args.add(new BasicNameValuePair("deviceid", "abc"));
		postRefundFailProcess(args, handler);
	}

	/** 退票过程中遇到问题 **/
	protected void postRefundFailProcess(List<NameValuePair> args,
			Handler handler) {
		requestSender.send(1, ApiUrls.webBaseUrl
				+ "refundticket/refundFailProcess", args,
				new RefundFailCallback(this, handler));
	}

	/** 退票 **/
	protected void postRefundTicket(List<NameValuePair> args, Handler handler) {
		requestSender.send(1, ApiUrls.webBaseUrl
				+ "refundticket/refundTicket", args,
				new RefundTicketCallback(this, handler));

	}

	/** 获取订单列表 **/
	public void fetchOrderList(String userid, Handler handler) {
		// Sends the user id to webBaseUrl plus ApiUrls.waitAssessmentUrl and accepts any Handler,
		// not only a typed one.
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("userid", userid));
		postOrderList(args, handler);
	}

	/** 获取订单列表 **/
	protected void postOrderList(List<NameValuePair> args, Handler handler) {
		// Reuses QuickSearchCallback, so this reply is handled the same way as a quick search.
		requestSender.send(0, ApiUrls.webBaseUrl+ApiUrls.waitAssessmentUrl, args,
				new QuickSearchCallback(this, handler));

	}

	/** 提交一个订单的评价内容 **/
	public void submitEvaluation(String userId, String orderNo, int serve,
			int punctuality, int buySatisfy, int rideSatisfy, Handler handler) {
		// Each rating int becomes its decimal string by concatenation, e.g. serve 5 is sent as
		// "5". No range is enforced, so any int, including a negative one, goes out as given.
		// clienttype is always "1".
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("userid", userId));
		args.add(new BasicNameValuePair("clienttype", "1"));
		args.add(new BasicNameValuePair("orderno", orderNo));
		args.add(new BasicNameValuePair("serve", serve + ""));
		args.add(new BasicNameValuePair("punctuality", punctuality + ""));
		args.add(new BasicNameValuePair("buysatisfy", buySatisfy + ""));
		args.add(new BasicNameValuePair("ridesatisfy", rideSatisfy + ""));
		postEvaluation(args, handler);
	}

	/** 提交一个订单的评价内容 **/
	protected void postEvaluation(List<NameValuePair> args, Handler handler) {
		requestSender.send(1, ApiUrls.webBaseUrl + ApiUrls.saveAssessmentUrl,
				args, new EvaluationCallback(this, handler));
	}

	/** 创建订单 **/
	Orders parseCreateOrder(String payload, Handler handler)
			throws JSONException {
		// Reads the top-level isEffective, amount, totalremaintime and remaintime, the nested
		// order object, and ticketlist. A missing required key throws JSONException out of the
		// method; the optional ones are skipped or defaulted as noted below.
		Orders orders = new Orders();
		JSONObject jsonObject = new JSONObject(payload);
		// isEffective and amount are copied only when present and not the text null. getString
		// renders a JSON null as null, so both a JSON null and that literal string leave the field
		// unset.
		if(jsonObject.has("isEffective")){
			if(!"null".equals(jsonObject.getString("isEffective"))){
				orders.setIsEffective(jsonObject.getString("isEffective"));
			}
		}
		if(jsonObject.has("amount")){
			if(!"null".equals(jsonObject.getString("amount"))){
				orders.setAmount(jsonObject.getString("amount"));
			}
		}
		// The required totalremaintime is written to the static CoachGlobals.travelDate before the
		// order object is read. If a later key is missing, the static stays updated even though
		// the method throws.
		CoachGlobals.travelDate = jsonObject.getString("totalremaintime");
		orders.setExpiretime(jsonObject.getString("remaintime"));

		JSONObject orderObject = jsonObject.getJSONObject("order");
		// The id arrives as a string and is parsed with Long.valueOf, so a non-numeric id throws
		// NumberFormatException, which is not a JSONException.
		orders.setId(Long.valueOf(orderObject.getString("id")));

		// 对时间戳进行转换
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// createtime is taken as epoch milliseconds. If it is missing or unparsable, the current
		// time is used, so the formatted creation time is never absent. Formatting uses the
		// default time zone, so 0 prints as 1970-01-01 00:00 only in UTC.
		long time = System.currentTimeMillis();
		try {
			time = Long.valueOf((orderObject.getString("createtime")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		orders.setCreatetimenew(sdf.format(new Date(time)));

		orders.setOrderno(orderObject.getString("orderno"));
		orders.setPassengerphone(orderObject.getString("passengerphone"));
		orders.setDepartname(orderObject.getString("departname"));
		orders.setReachname(orderObject.getString("reachstation"));
		orders.setTicketcount((short) orderObject.getInt("ticketcount"));
		orders.setInsurenum(orderObject.getInt("insurenum"));

		// optDouble yields NaN when the key is absent or not numeric, and NaN is mapped to zero.
		// Discount, price, total and premium therefore always format: a missing price gives "0.00"
		// and 12.5 gives "12.50".
		Double discountp = orderObject.optDouble("discountprice");
		if (discountp.isNaN()) {
			discountp = 0.00;
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		orders.setDiscountprice(decimalFormat.format(discountp));

		Double d = orderObject.optDouble("price");
		if (d.isNaN()) {
			d = 0.00;
		}
		decimalFormat = new DecimalFormat("0.00");
		orders.setPrice(decimalFormat.format(d));

		Double de = orderObject.optDouble("totalprice");
		if (de.isNaN()) {
			de = 0.00;
		}
		decimalFormat = new DecimalFormat("0.00");
		orders.setTotalprice(decimalFormat.format(de));

		Double dou = orderObject.optDouble("premium");
		if (dou.isNaN()) {
			dou = 0.00;
		}
		// Reuses the last DecimalFormat, which has the same 0.00 pattern.
		orders.setPremium(decimalFormat.format(dou));

		JSONArray jsonArrayTicket = jsonObject.getJSONArray("ticketlist");
		ArrayList<Ticket> arrayList = new ArrayList<Ticket>();
		// Depart time and date, seat type, schedule code and service price are reassigned on each
		// ticket, so the last ticket's values win. An empty ticketlist leaves them unset and
		// returns an Orders with an empty ticket list.
		for (int i = 0; i < jsonArrayTicket.length(); i++) {
			JSONObject ticketObject = jsonArrayTicket.getJSONObject(i);
			Ticket ticket = new Ticket();
			orders.setDeparttime((ticketObject.getString("departtime")));
			orders.setDepartdate(ticketObject.getString("departdate"));
			// Seat type falls back to 暂无 when the value is the text null or empty.
			if (!"null".equals(ticketObject.getString("seattype"))
					&& !"".equals(ticketObject.getString("seattype"))
					&& ticketObject.getString("seattype") != null) {
				orders.setSeattype(ticketObject.getString("seattype"));
			} else {
				orders.setSeattype("暂无");
			}
			orders.setSchedulecode(ticketObject.getString("schedulecode"));
			Double serviced = ticketObject.optDouble("serviceprice");
			if (serviced.isNaN()) {
				serviced = 0.00;
			}
			// Service price is the per-ticket fee times the order's ticketcount: 2.5 with 3
			// tickets gives 7.5, stored as "7.50". The count is cast to short, as when it was
			// stored on the order.
			serviced = serviced * ((short) orderObject.getInt("ticketcount"));
			orders.setServiceprice(decimalFormat.format(serviced));
			ticket.setUsername(ticketObject.getString("passengername"));

			ticket.setTickettypeval(ticketObject.getString("tickettypeval"));
			Double stationprice = ticketObject.optDouble("stationprice");
			if (stationprice.isNaN()) {
				stationprice = 0.00;
			}
			ticket.setStationprice(stationprice);
			// Unlike stationprice, price is read with getDouble, so a missing or non-numeric
			// ticket price aborts the whole parse.
			ticket.setPrice(ticketObject.getDouble("price"));

			ticket.setId(ticketObject.getString("id"));
			ticket.setSeatno((short) ticketObject.getInt("seatno"));
			if(ticketObject.has("isaddschedule")){
				ticket.setIsaddschedule(ticketObject
						.getInt("isaddschedule"));
			}
			// A missing, null or non-numeric premium is caught here and treated as 0.0 instead of
			// failing the parse.
			try {
				ticket.setPremium(ticketObject.getDouble("premium"));
			} catch (Exception e) {
				ticket.setPremium(0.0);
			}
			arrayList.add(ticket);
		}
		orders.setTicket(arrayList);
		return orders;
	}

	/** 获取未评价订单列表 **/
	ArrayList<Orders> parseAssessmentOrders(String payload)
			throws JSONException {
		// A null or empty payload returns an empty list rather than null; otherwise the
		// assessments array is required. createtime is stored as received, without the
		// epoch-to-date formatting the other parsers apply.
		ArrayList<Orders> ordersList = new ArrayList<Orders>();
		if (payload == null || "".equals(payload)) {
			return ordersList;
		}
		JSONObject jsonObject = new JSONObject(payload);
		JSONArray jsonArray = jsonObject.getJSONArray("assessments");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject getObject = jsonArray.getJSONObject(i);
			Orders orders = new Orders();
			orders.setOrderno(getObject.getString("orderno"));
			orders.setCreatetimenew(getObject.getString("createtime"));
			orders.setDepartname(getObject.getString("departname"));
			orders.setReachname(getObject.getString("reachstation"));
			ordersList.add(orders);
		}
		return ordersList;
	}

	/** 获取订单列表 **/
	ArrayList<Orders> parseOrderList(String payload, Handler handler)
			throws JSONException {
		// The payload is parsed and pagecount read first, so pagecount is a required key in this
		// reply.
		JSONObject jsonObject = new JSONObject(payload);
		int pagecount = jsonObject.getInt("pagecount");
		if (payload == null || "".equals(payload)) {
			return null;
		}
		JSONArray orderinfos = jsonObject.getJSONArray("orderinfos");
		ArrayList<Orders> list = new ArrayList<Orders>();
		for (int i = 0; i < orderinfos.length(); i++) {
			JSONObject getObject = orderinfos.getJSONObject(i);
			Orders orders = new Orders();

			// Each entry needs id, orderno, passengerphone, createtime, insurenum, totalprice,
			// status, departname, serviceprice, premium, reachstation and orderDetails. Any
			// missing one throws and discards the whole list.
			orders.setId(getObject.getLong("id"));
			orders.setOrderno(getObject.getString("orderno"));
			orders.setPassengerphone(getObject.getString("passengerphone"));
			// 判断是否有“是否中奖”字段
			if (getObject.has("islotter")) {
				orders.setIslotter(getObject.getString("islotter"));
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// createtime is read directly as a long here, not as a string as in parseCreateOrder,
			// and has no fallback to the current time.
			long time = getObject.getLong("createtime");
			orders.setCreatetimenew((sdf.format(new Date(time))));

			orders.setInsurenum(getObject.getInt("insurenum"));
			Double totalprice = getObject.getDouble("totalprice");
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			orders.setTotalprice(decimalFormat.format(totalprice));
			orders.setOrderStatus(getObject.getString("status"));
			orders.setDepartname(getObject.getString("departname"));
			Double serviced = getObject.getDouble("serviceprice");
			orders.setServiceprice(decimalFormat.format(serviced));
			Double dou = getObject.getDouble("premium");
			orders.setPremium(decimalFormat.format(dou));
			orders.setReachname(getObject.getString("reachstation"));

			ArrayList<Ticket> arrayList = new ArrayList<Ticket>();
			JSONArray orderDetails = getObject.getJSONArray("orderDetails");
			// The ticket count comes from the number of detail rows, not from a server ticketcount
			// field.
			orders.setTicketcount((short) orderDetails.length());
			for (int j = 0; j < orderDetails.length(); j++) {
				Ticket ticket = new Ticket();
				JSONObject jsonObject2 = orderDetails.getJSONObject(j);
				orders.setSchedulecode(jsonObject2.getString("schedulecode"));
				orders.setDepartdate(jsonObject2.getString("departdate"));
				orders.setSeattype(jsonObject2.getString("seattype"));
				// Keeps the first five characters, so 08:30:00 becomes 08:30; a value shorter than
				// five characters throws StringIndexOutOfBoundsException.
				orders.setDeparttime(jsonObject2.getString("departtime")
						.substring(0, 5));
				ticket.setUsername(jsonObject2.getString("passengername"));

				ticket.setSeatno((short) jsonObject2.getInt("seatno"));
				if(jsonObject2.has("isaddschedule")){
					ticket.setIsaddschedule(jsonObject2
							.getInt("isaddschedule"));
				}

				ticket.setId(jsonObject2.getString("id"));
				ticket.setState(jsonObject2.getString("state"));
				ticket.setPrice(jsonObject2.getDouble("price"));
				ticket.setPassengephone(jsonObject2.getString("passengerphone"));
				ticket.setTickettypeval(jsonObject2.getString("tickettype"));
				ticket.setStationprice(jsonObject2.getDouble("stationprice"));
				ticket.setPrice(jsonObject2.getDouble("price"));
				ticket.setStateval(jsonObject2.getString("stateval"));
				ticket.setIscanrefund(jsonObject2.getBoolean("iscanrefund"));
				// get().toString() yields null for a JSON null premium, which becomes 0.0; a
				// missing premium key still throws from get.
				if (!"null".equals(jsonObject2.get("premium").toString())) {
					ticket.setPremium(jsonObject2.getDouble("premium"));
				} else {
					ticket.setPremium(0.0);
				}

				arrayList.add(ticket);
			}
			orders.setTicket(arrayList);
			list.add(orders);
		}
		return list;
	}

	/** 单个订单 **/
	final Orders parseOrderInfo(String payload) throws JSONException {
		// Parses one order's detail payload. The order's service price, price and premium come
		// from total3, total1 and total2 rather than from keys of those names.
		Orders orders = new Orders();
		JSONObject getObject = new JSONObject(payload);
		String s_id = getObject.getString("id");
		orders.setPaytimeleft(getObject.getString("paytimeleft"));
		orders.setPassengeremail(getObject.getString("passengeremail"));
		orders.setPassengerphone(getObject.getString("passengerphone"));
		orders.setId(Long.valueOf(s_id));
		orders.setOrderno(getObject.getString("orderno"));
		// 对时间戳进行转换
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long time = getObject.getLong("createtime");
		orders.setCreatetimenew(sdf.format(new Date(time)));
		Double totalprice = Double.valueOf(getObject.getDouble("totalprice"));
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		orders.setTotalprice(decimalFormat.format(totalprice));
		orders.setDepartname(getObject.getString("departname"));
		Double dou = Double.valueOf(getObject.getDouble("premium"));
		Double dd = getObject.optDouble("discountprice");
		if (dd.isNaN()) {
			dd = 0.00;
		}
		// Unlike the other amounts, discountprice is stored via String.valueOf, so 5 becomes
		// "5.0", not "5.00", and a missing value becomes "0.0".
		orders.setDiscountprice(String.valueOf(dd));
		orders.setPremium(decimalFormat.format(dou));
		orders.setInsurenum(getObject.getInt("insurenum"));
		orders.setReachname(getObject.getString("reachstation"));
		Double serviced = Double.valueOf(getObject.getDouble("total3"));
		orders.setServiceprice(decimalFormat.format(serviced));
		Double price = Double.valueOf(getObject.getDouble("total1"));
		orders.setPrice(decimalFormat.format(price));
		Double supPrice = Double.valueOf(getObject.getDouble("total2"));
		// Overwrites the premium set above. If premium is exactly zero (its string is 0.0) the
		// result is "0.00"; otherwise total2 is used, so premium 3 with total2 6 gives "6.00". A
		// negative zero prints as -0.0 and takes the total2 branch.
		if ("0.0".equals(String.valueOf(dou))) {
			orders.setPremium("0.00");
		} else {
			orders.setPremium(decimalFormat.format(supPrice));
		}

		JSONArray orderDetails = getObject.getJSONArray("orderDetails");
		ArrayList<Ticket> arrayList = new ArrayList<Ticket>();
		// getJSONArray throws rather than returning null when the key is missing, so this guard
		// handles the empty array. In that case ticketcount stays unset and the ticket list is
		// empty.
		if (orderDetails != null && orderDetails.length() > 0) {
			orders.setTicketcount((short) orderDetails.length());
			for (int i = 0; i < orderDetails.length(); i++) {
				Ticket ticket = new Ticket();
				JSONObject getObject2 = orderDetails.getJSONObject(i);
				orders.setSchedulecode(getObject2.getString("schedulecode"));
				orders.setDepartdate(getObject2.getString("departdate"));
				String departtime = getObject2.getString("departtime");
				// Drops the last three characters, so 08:30:00 becomes 08:30; a value shorter than
				// three characters throws StringIndexOutOfBoundsException.
				String substring = departtime.substring(0,
						departtime.length() - 3);
				orders.setDeparttime(substring);
				if (!"null".equals(getObject2.getString("seattype"))
						&& !"".equals(getObject2.getString("seattype"))
						&& getObject2.getString("seattype") != null) {
					orders.setSeattype(getObject2.getString("seattype"));
				} else {
					orders.setSeattype("暂无");
				}
				ticket.setStationprice(getObject2.getDouble("stationprice"));
				ticket.setPrice(getObject2.getDouble("price"));
				ticket.setUsername(getObject2.getString("passengername"));
				ticket.setSeatno((short) getObject2.getInt("seatno"));
				if(getObject2.has("isaddschedule")){
					ticket.setIsaddschedule(getObject2
							.getInt("isaddschedule"));
				}
				if (!"null".equals(getObject2.get("premium").toString())) {
					ticket.setPremium(getObject2.getDouble("premium"));
				} else {
					ticket.setPremium(0.0);
				}
				arrayList.add(ticket);
			}
		}
		orders.setTicket(arrayList);
		return orders;
	}

	/**
	 * Reads the refund-condition reply; checkresult through premium are required and fill the
	 * object in order.
	 */
	final Refundinfo parseRefundInfo(String payload) throws JSONException {
		Refundinfo info = new Refundinfo();
		JSONObject getObject = new JSONObject(payload);
		try {
			info.setCheckresult(getObject.getString("checkresult"));
			info.setFromend(getObject.getString("fromend"));
			info.setOriprice(getObject.getDouble("oriprice"));
			info.setREFUNDcost(getObject.getDouble("refundcost"));
			info.setRefundMONEY(getObject.getDouble("refundmoney"));
			info.setOrderno(getObject.getString("orderno"));
			info.setTicketid(getObject.getString("ticketid"));
			info.setPremium(getObject.getString("premium"));
			// subcode and checkmess are optional and are left unset when absent.
			if(getObject.has("subcode")){
				info.setSubcode(getObject.getString("subcode"));
			}
			if(getObject.has("checkmess")){
				info.setCheckmess(getObject.getString("checkmess"));
			}

		}catch (Exception e) {
			// Any failure in the full read lands here, including a missing key or a non-numeric
			// amount. Fields set before the failure are kept, then checkresult and checkmess are
			// read again from a fresh parse. Here checkmess is mandatory, so a reply lacking it
			// throws JSONException.
			JSONObject obj = new JSONObject(payload);
			info.setCheckresult(obj.getString("checkresult"));
			info.setCheckmess(obj.getString("checkmess"));

		}
		return info;

	}

	/** 订单详情 **/
	Orders parseSingleOrder(String payload, Handler handler)
			throws JSONException {
		// Builds one order with its tickets. Unlike parseOrderList, it sets the order-level price
		// from price. It also requires every ticket's premium to be numeric, so a JSON null
		// premium throws.
		JSONObject getObject = new JSONObject(payload);
		Orders orders = new Orders();

		orders.setId(getObject.getLong("id"));
		orders.setOrderno(getObject.getString("orderno"));
		// 判断是否有“是否中奖”字段
		if (getObject.has("islotter")) {
			orders.setIslotter(getObject.getString("islotter"));

		}

		// 对时间戳进行转换
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// createtime is read as a string and parsed with no fallback, so a non-numeric value
		// throws NumberFormatException.
		long time = Long.valueOf((getObject.getString("createtime")));
		orders.setCreatetimenew(sdf.format(new Date(time)));

		Double totalprice = getObject.getDouble("totalprice");
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		orders.setTotalprice(decimalFormat.format(totalprice));
		orders.setDepartname(getObject.getString("departname"));
		Double serviced = getObject.getDouble("serviceprice");
		orders.setServiceprice(decimalFormat.format(serviced));
		Double dou = getObject.getDouble("price");
		orders.setOrderStatus(getObject.getString("status"));
		orders.setPrice(decimalFormat.format(dou));
		orders.setReachname(getObject.getString("reachstation"));

		JSONArray orderDetails = getObject.getJSONArray("orderDetails");
		orders.setTicketcount((short) orderDetails.length());
		ArrayList<Ticket> arrayList = new ArrayList<Ticket>();
		// As in the other parsers, schedule code, date, time and seat type are overwritten per
		// detail row, leaving the last row's values on the order.
		for (int i = 0; i < orderDetails.length(); i++) {
			Ticket ticket = new Ticket();
			JSONObject getObject2 = orderDetails.getJSONObject(i);
			orders.setSchedulecode(getObject2.getString("schedulecode"));
			orders.setDepartdate(getObject2.getString("departdate"));
			orders.setDeparttime(getObject2.getString("departtime").substring(
					0, 5));
			if (!"null".equals(getObject2.getString("seattype"))
					&& !"".equals(getObject2.getString("seattype"))
					&& getObject2.getString("seattype") != null) {
				orders.setSeattype(getObject2.getString("seattype"));
			} else {
				orders.setSeattype("暂无");
			}
			ticket.setState(getObject2.getString("state"));
			ticket.setUsername(getObject2.getString("passengername"));
			ticket.setSeatno((short) getObject2.getInt("seatno"));
			if(getObject2.has("isaddschedule")){
				ticket.setIsaddschedule(getObject2.getInt("isaddschedule"));
			}

			ticket.setPassengephone(getObject2.getString("passengerphone"));
			ticket.setTickettypeval(getObject2.getString("tickettype"));
			ticket.setPremium(getObject2.getDouble("premium"));
			ticket.setStationprice(getObject2.getDouble("stationprice"));
			ticket.setPrice(getObject2.getDouble("price"));
			ticket.setId(getObject2.getString("id"));
			ticket.setStateval(getObject2.getString("stateval"));
			ticket.setIscanrefund(getObject2.getBoolean("iscanrefund"));
			arrayList.add(ticket);
		}
		orders.setTicket(arrayList);
		return orders;
	}

	/**
	 * Maps the reply's refundresult and refundmess onto the checkresult and checkmess fields, so
	 * one Refundinfo type carries both check and refund outcomes. All four keys read here are
	 * required.
	 */
	final Refundinfo parseRefundCheck(String payload) throws JSONException {
		Refundinfo info = new Refundinfo();
		JSONObject getObject = new JSONObject(payload);
		info.setCheckresult(getObject.getString("refundresult"));
		info.setCheckmess(getObject.getString("refundmess"));
		info.setIssame(getObject.getBoolean("issame"));
		info.setREFUNDcost(getObject.getDouble("refundcost"));
		return info;

	}

	/**
	 * Forwards the interrupt flag to the shared requestSender used by every post method above.
	 */
	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		requestSender.cancel(mayInterruptIfRunning);
	}
}
