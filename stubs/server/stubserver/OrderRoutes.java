/*
 * Stand-in back-end (see StubServer): orders: creating, pricing, listing, cancelling, refunding, reviews.
 * - order/checkorder/0, order/createorder: an order of a TicketRoutes schedule: seats taken there, each
 *   ticket priced by its type, the schedule's policy premium per insured copy and the service fee; the
 *   pay time starts. Refused: unknown schedule, no passenger, too few seats, an unpaid order of the user.
 * - order/nonmember/phone/0 (a guest's order by number and contact phone), order/quickSearchOrder/00
 *   (a user's orders a page at a time; quick "1": the travelled, paid, unreviewed ones),
 *   order/unfinished/0 (the user's unpaid order).
 * - refundticket/checkRefundCondition/0, refundTicket (a sold ticket, before departure, less the fee
 *   the seed's rule gives by the hours left; the fee the user saw must still hold),
 *   refundFailProcess (a ticket whose refund failed at the station goes to a person).
 * - queryWaitAssessment/0 (the user's travelled, paid, unreviewed orders, as the order lists give
 *   them), saveAssessment/0: the reviews of travelled orders.
 *
 * For the other route files (public, static, thread-safe):
 * - order(orderno): the order's fields as a Map (a copy), or null. Keys: id (Long), orderno, userid,
 *   username, passengername, passengerphone, passengeremail, idnum (the contact), scheduleid,
 *   schedulecode, departname, reachstation, departdate (yyyy-MM-dd), departtime (HH:mm:ss), seattype,
 *   isaddschedule (Integer), createtime and paydeadline (Long, ms), status ("1" unpaid, "3" paid,
 *   "0" cancelled, "2" every ticket refunded), price, premium, serviceprice, discountprice, totalprice
 *   (Double; totalprice = price + premium + serviceprice), isEffective ("true"/"false") with amount
 *   (Double: the first-order deduction), ticketcount, insurenum (Integer), assessed (Boolean),
 *   tickets (List of Maps: id, passengername, idnum, phonenum, cardtype,
 *   tickettype, tickettypeval, price, stationprice, serviceprice, premium (Double), seatno (Integer),
 *   state ("1" unpaid, "3" sold, "0" cancelled, "4" refunded, "5" refund in progress, "6" refund failed at the station), stateval (its
 *   text), iscanrefund (Boolean)).
 * - markPaid(orderno, amount?): an unpaid order still within its pay deadline becomes paid, the amount
 *   paid kept as its paidamount (String); false otherwise.
 * - cancel(orderno): an unpaid order is cancelled and its seats go back; false otherwise.
 * - ordersOf(userid): the user's orders (copies as order() gives), newest first.
 * - orderById(id): the order with that id, as order() gives it, or null.
 * - payable(orderno, couponValue): what is left to pay: totalprice less the first-order deduction when
 *   it is in effect, less the value of the coupon used (0 without one); never below 0.
 * An unpaid order past its deadline is cancelled the next time anything reads it.
 * Seed: order.json (service fee, pay minutes, ticket types, refund rules, seeded orders).
 */
package stubserver;

import static stubserver.Seed.text;
import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;

public final class OrderRoutes {
	private OrderRoutes() {
	}

	private static final JsonObject SEED = Seed.json("order.json").getAsJsonObject();
	/** Orders by number, oldest first. */
	private static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<String, Map<String, Object>>();
	private static long nextId = 1000;
	private static long nextTicket = 5000;

	static {
		for (JsonElement e : SEED.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			JsonObject schedule = o.getAsJsonObject("schedule");
			long now = System.currentTimeMillis();
			schedule.addProperty("departdate", format("yyyy-MM-dd", now + 86400000L * schedule.get("departdaysafter").getAsLong()));
			Map<String, Object> order = newOrder(o.get("userid").getAsString(), o.get("username").getAsString(),
					o.get("passengername").getAsString(), o.get("passengerphone").getAsString(), "", "",
					schedule, now - 86400000L * o.get("daysago").getAsLong());
			for (JsonElement p : o.getAsJsonArray("passengers")) {
				JsonObject t = p.getAsJsonObject();
				addTicket(order, text(t, "name"), text(t, "idnum"), text(t, "phonenum"), "1", "1", t.get("premium").getAsDouble(),
						t.get("seatno").getAsInt());
			}
			total(order, null);
			setState(order, o.get("status").getAsString());
			for (int i = 0; i < tickets(order).size(); i++) {
				JsonObject t = o.getAsJsonArray("passengers").get(i).getAsJsonObject();
				if (t.has("state")) {
					setTicket(tickets(order).get(i), text(t, "state"));
				}
			}
			ORDERS.put((String) order.get("orderno"), order);
		}
	}

	static void register(StubServer server) {
		route(server, "order/checkorder", OrderRoutes::checkOrder);
		route(server, "order/createorder", OrderRoutes::createOrder);
		route(server, "order/nonmember/phone", OrderRoutes::nonMember);
		route(server, "order/quickSearchOrder", OrderRoutes::quickSearch);
		route(server, "order/unfinished", OrderRoutes::unfinished);
		route(server, "refundticket/checkRefundCondition", OrderRoutes::refundCondition);
		route(server, "refundticket/refundTicket", OrderRoutes::refund);
		route(server, "refundticket/refundFailProcess", OrderRoutes::refundFail);
		route(server, "queryWaitAssessment", OrderRoutes::waitAssessment);
		route(server, "saveAssessment", OrderRoutes::saveAssessment);
	}

	/**
	 * Orders share TicketRoutes' lock, since they take its seats: one lock, so no two locks are
	 * ever taken in opposite orders.
	 */
	private static final Object LOCK = TicketRoutes.class;

	private static void route(StubServer server, String prefix, StubServer.Route route) {
		server.route(prefix, r -> {
			synchronized (LOCK) {
				return route.handle(r);
			}
		});
	}

	// ---- for the other route files ----

	public static Map<String, Object> order(String orderno) {
		synchronized (LOCK) {
			Map<String, Object> order = live(orderno);
			return order == null ? null : copy(order);
		}
	}

	public static boolean markPaid(String orderno) {
		return markPaid(orderno, null);
	}

	public static boolean markPaid(String orderno, String amount) {
		synchronized (LOCK) {
			Map<String, Object> order = live(orderno);
			if (order == null || !"1".equals(order.get("status"))) {
				return false;
			}
			setState(order, "3");
			order.put("paidamount", amount);
			return true;
		}
	}

	public static boolean cancel(String orderno) {
		synchronized (LOCK) {
			Map<String, Object> order = live(orderno);
			if (order == null || !"1".equals(order.get("status"))) {
				return false;
			}
			cancelLive(order);
			return true;
		}
	}

	public static List<Map<String, Object>> ordersOf(String userid) {
		synchronized (LOCK) {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : all()) {
				if (userid != null && userid.length() > 0 && userid.equals(order.get("userid"))) {
					out.add(0, copy(order));
				}
			}
			return out;
		}
	}

	/** The order with this id (PaymentRoutes: cancelling by id), or null. */
	public static Map<String, Object> orderById(String id) {
		synchronized (LOCK) {
			for (Map<String, Object> order : all()) {
				if (String.valueOf(order.get("id")).equals(id)) {
					return copy(order);
				}
			}
			return null;
		}
	}

	public static double payable(String orderno, double couponValue) {
		synchronized (LOCK) {
			Map<String, Object> order = live(orderno);
			double pay = num(order.get("totalprice")) - couponValue;
			if ("true".equals(order.get("isEffective"))) {
				pay -= num(order.get("amount"));
			}
			return round(Math.max(pay, 0));
		}
	}

	// ---- routes ----

	/** Checks an order before it is created: a JSON array whose last element is {message, success}. */
	private static Reply checkOrder(Request r) {
		String problem = problem(r);
		Map<String, String> last = new LinkedHashMap<String, String>();
		last.put("message", problem == null ? "" : problem);
		last.put("success", problem == null ? "true" : "false");
		return Reply.json(Collections.singletonList(last));
	}

	private static Reply createOrder(Request r) {
		String problem = problem(r);
		if (problem != null) {
			return error("order", problem);
		}
		JsonObject schedule = scheduleOf(r.param("order.scheduleid"));
		JsonArray passengers = JsonParser.parseString(r.param("order.passengers")).getAsJsonArray();
		List<Integer> seats = TicketRoutes.reserveSeats(r.param("order.scheduleid"), passengers.size());
		if (seats == null) {
			return error("order", "余票不足");
		}
		Map<String, Object> order = newOrder(r.param("order.userid", ""), r.param("order.username", ""),
				r.param("order.passengername", ""), r.param("order.passengerphone", ""),
				r.param("order.passengeremail", ""), r.param("order.idnum", ""), schedule, System.currentTimeMillis());
		double premium = premiumOf(r.param("order.scheduleid"), r.param("order.policyinfoid"));
		for (int i = 0; i < passengers.size(); i++) {
			JsonObject p = passengers.get(i).getAsJsonObject();
			int count = "1".equals(text(p, "premiumstate")) ? (int) num(text(p, "premiumcount")) : 0;
			addTicket(order, text(p, "name"), text(p, "idnum"), text(p, "phonenum"), text(p, "cardtype"),
					text(p, "tickettype"), premium * count, seats.get(i));
		}
		total(order, schedule);
		ORDERS.put((String) order.get("orderno"), order);

		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("isEffective", order.get("isEffective"));
		reply.put("amount", order.get("amount"));
		long left = Math.max(0, ((Long) order.get("paydeadline") - System.currentTimeMillis()) / 1000);
		reply.put("totalremaintime", String.valueOf(SEED.get("payMinutes").getAsLong() * 60));
		reply.put("remaintime", String.valueOf(left));
		Map<String, Object> o = pick(order, "orderno", "passengerphone", "departname", "reachstation", "ticketcount",
				"insurenum", "discountprice", "price", "totalprice", "premium");
		o.put("id", String.valueOf(order.get("id")));
		o.put("createtime", String.valueOf(order.get("createtime")));
		reply.put("order", o);
		List<Map<String, Object>> tickets = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : tickets(order)) {
			Map<String, Object> m = pick(order, "departtime", "departdate", "seattype", "schedulecode", "isaddschedule");
			m.putAll(pick(t, "serviceprice", "passengername", "tickettypeval", "stationprice", "price", "id", "seatno", "premium"));
			tickets.add(m);
		}
		reply.put("ticketlist", tickets);
		return Reply.json(reply);
	}

	/** An order found by its number and the contact's phone, for a guest. */
	private static Reply nonMember(Request r) {
		Map<String, Object> order = live(r.param("orderno"));
		if (order == null || !order.get("passengerphone").equals(r.param("passengerphone"))) {
			return error("orderno", "没有找到该订单，请核对订单号和手机号");
		}
		Map<String, Object> o = listed(order);
		o.put("price", order.get("price"));
		return Reply.json(o);
	}

	/** A user's orders, a page at a time: quick "0" all of them, "1" those waiting for a review. */
	private static Reply quickSearch(Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : all()) {
			if (order.get("userid").equals(r.param("userId")) && (!"1".equals(r.param("quick")) || waitsReview(order))) {
				found.add(0, order);
			}
		}
		int size = Math.max(1, (int) num(r.param("size", "10")));
		List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : TicketRoutes.page(found, r.param("page"), String.valueOf(size))) {
			infos.add(listed(order));
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("pagecount", (found.size() + size - 1) / size);
		reply.put("orderinfos", infos);
		return Reply.json(reply);
	}

	/** The user's order that still waits to be paid. */
	private static Reply unfinished(Request r) {
		for (Map<String, Object> order : all()) {
			if (order.get("userid").equals(r.param("userid")) && "1".equals(order.get("status"))) {
				Map<String, Object> o = pick(order, "id", "passengeremail", "passengerphone", "orderno", "createtime",
						"totalprice", "departname", "premium", "discountprice", "insurenum", "reachstation");
				o.put("paytimeleft", (Long) order.get("paydeadline") - System.currentTimeMillis());
				o.put("total1", order.get("price"));
				o.put("total2", order.get("premium"));
				o.put("total3", order.get("serviceprice"));
				List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : tickets(order)) {
					Map<String, Object> m = pick(order, "schedulecode", "departdate", "departtime", "seattype");
					m.putAll(pick(t, "stationprice", "price", "passengername", "seatno", "premium"));
					details.add(m);
				}
				o.put("orderDetails", details);
				return Reply.json(o);
			}
		}
		return error("order", "没有未完成的订单");
	}

	private static Reply refundCondition(Request r) {
		Map<String, Object> order = live(r.param("orderno"));
		Map<String, Object> ticket = ticket(order, r.param("ticketid"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (ticket == null) {
			reply.put("checkresult", "false");
			reply.put("checkmess", "没有找到该车票");
			return Reply.json(reply);
		}
		boolean open = "3".equals(ticket.get("state")) && refundRate(order) >= 0;
		double cost = open ? refundCost(order, ticket) : 0;
		reply.put("checkresult", String.valueOf(open));
		reply.put("fromend", order.get("departname") + "-" + order.get("reachstation"));
		reply.put("oriprice", ticket.get("price"));
		reply.put("refundcost", cost);
		reply.put("refundmoney", round(num(ticket.get("price")) - cost));
		reply.put("orderno", order.get("orderno"));
		reply.put("ticketid", ticket.get("id"));
		reply.put("premium", String.valueOf(ticket.get("premium")));
		if ("6".equals(ticket.get("state"))) {
			reply.put("checkmess", SEED.get("refundFailMessage").getAsString());
			reply.put("subcode", "1007");
		} else if (!open) {
			reply.put("checkmess", SEED.get("refundClosedMessage").getAsString());
		}
		return Reply.json(reply);
	}

	/** Refunds a ticket when the fee the user saw is still the fee the rule gives now. */
	private static Reply refund(Request r) {
		Map<String, Object> order = live(r.param("orderno"));
		Map<String, Object> ticket = ticket(order, r.param("ticketid"));
		if (ticket == null || !"3".equals(ticket.get("state")) || refundRate(order) < 0) {
			return error("ticketid", SEED.get("refundClosedMessage").getAsString());
		}
		double cost = refundCost(order, ticket);
		boolean same = Math.abs(cost - num(r.param("lastrefundcost", "-1"))) < 0.005;
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("refundresult", same ? "true" : "false");
		reply.put("refundmess", same ? "退票成功，退款" + round(num(ticket.get("price")) - cost) + "元" : "退票代理服务费已变化");
		reply.put("issame", same);
		reply.put("refundcost", cost);
		if (same) {
			ticket.put("refundcost", cost);
			setTicket(ticket, "4");
			TicketRoutes.reserveSeats((String) order.get("scheduleid"), -1);
			boolean allRefunded = true;
			for (Map<String, Object> t : tickets(order)) {
				allRefunded &= "4".equals(t.get("state"));
			}
			if (allRefunded) {
				order.put("status", "2");
			}
		}
		return Reply.json(reply);
	}

	/** A refund that failed at the station goes to a person: the ticket is then being refunded. */
	private static Reply refundFail(Request r) {
		Map<String, Object> ticket = ticket(live(r.param("orderno")), r.param("ticketid"));
		if (ticket == null || !"6".equals(ticket.get("state"))) {
			return error("ticketid", "该车票不能申请人工退票");
		}
		setTicket(ticket, "5");
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("success", "true");
		return Reply.json(reply);
	}

	/** The user's travelled, paid, unreviewed orders, as the order lists give them. */
	private static Reply waitAssessment(Request r) {
		String userid = r.param("userid", "");
		if (userid.isEmpty()) {
			return error("userid", "请先登录");
		}
		List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : all()) {
			if (order.get("userid").equals(userid) && waitsReview(order)) {
				infos.add(0, listed(order));
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("pagecount", 1);
		reply.put("orderinfos", infos);
		return Reply.json(reply);
	}

	private static Reply saveAssessment(Request r) {
		Map<String, Object> order = live(r.param("orderno"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (order == null || !order.get("userid").equals(r.param("userid")) || !waitsReview(order)) {
			reply.put("status", "0002");
			reply.put("message", "该订单不能点评");
			return Reply.json(reply);
		}
		Map<String, Object> scores = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "serve", "punctuality", "buysatisfy", "ridesatisfy" }) {
			scores.put(key, (int) num(r.param(key, "0")));
		}
		order.put("assessment", scores);
		order.put("assessed", Boolean.TRUE);
		reply.put("status", "0000");
		reply.put("message", "");
		return Reply.json(reply);
	}

	// ---- rules ----

	/** Why the order can't be made, or null. */
	private static String problem(Request r) {
		JsonObject schedule = scheduleOf(r.param("order.scheduleid"));
		if (schedule == null) {
			return "该班次不存在";
		}
		JsonArray passengers;
		try {
			passengers = JsonParser.parseString(r.param("order.passengers", "[]")).getAsJsonArray();
		} catch (RuntimeException e) {
			return "乘车人信息有误";
		}
		if (passengers.size() == 0) {
			return "至少添加一位乘车人";
		}
		if (passengers.size() > num(text(schedule, "residualnumber"))) {
			return "余票不足";
		}
		for (JsonElement p : passengers) {
			if (text(p.getAsJsonObject(), "name").isEmpty()) {
				return "乘车人姓名不能为空";
			}
		}
		String userid = r.param("order.userid", "");
		for (Map<String, Object> order : all()) {
			if (!userid.isEmpty() && userid.equals(order.get("userid")) && "1".equals(order.get("status"))) {
				return "您还有未完成的订单，请先支付或取消";
			}
		}
		return null;
	}

	/** The refund fee's rate by the hours left before departure, or -1 when refunds are closed. */
	private static double refundRate(Map<String, Object> order) {
		double hours = (departure(order) - System.currentTimeMillis()) / 3600000.0;
		for (JsonElement e : SEED.getAsJsonArray("refundRules")) {
			JsonObject rule = e.getAsJsonObject();
			if (hours >= rule.get("hours").getAsDouble()) {
				return rule.get("rate").getAsDouble();
			}
		}
		return -1;
	}

	private static double refundCost(Map<String, Object> order, Map<String, Object> ticket) {
		return round(num(ticket.get("price")) * refundRate(order));
	}

	private static boolean waitsReview(Map<String, Object> order) {
		return "3".equals(order.get("status")) && !Boolean.TRUE.equals(order.get("assessed"))
				&& departure(order) < System.currentTimeMillis();
	}

	private static long departure(Map<String, Object> order) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.get("departdate") + " " + order.get("departtime")).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	// ---- the orders ----

	private static Map<String, Object> newOrder(String userid, String username, String name, String phone, String email,
			String idnum, JsonObject schedule, long created) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		long id = nextId++;
		order.put("id", id);
		order.put("orderno", format("yyyyMMdd", created) + id);
		order.put("userid", userid);
		order.put("username", username);
		order.put("passengername", name);
		order.put("passengerphone", phone);
		order.put("passengeremail", email);
		order.put("idnum", idnum);
		order.put("scheduleid", text(schedule, "id"));
		order.put("schedulecode", text(schedule, "schedulecode"));
		order.put("departname", text(schedule, "stationname"));
		order.put("reachstation", text(schedule, "reachstationname"));
		order.put("departdate", text(schedule, "departdate"));
		String time = text(schedule, "departtime");
		order.put("departtime", time.isEmpty() ? "00:00:00" : time.length() == 5 ? time + ":00" : time);
		order.put("seattype", text(schedule, "seattype"));
		order.put("isaddschedule", (int) num(text(schedule, "isaddschedule")));
		order.put("stationprice", num(text(schedule, "fullprice")));
		order.put("ticketprice", num(text(schedule, "discountprice")));
		order.put("createtime", created);
		order.put("paydeadline", created + SEED.get("payMinutes").getAsLong() * 60000);
		order.put("assessed", Boolean.FALSE);
		order.put("tickets", new ArrayList<Map<String, Object>>());
		order.put("status", "1");
		return order;
	}

	private static void addTicket(Map<String, Object> order, String name, String idnum, String phone, String cardtype,
			String tickettype, double premium, int seatno) {
		JsonObject types = SEED.getAsJsonObject("ticketTypes");
		JsonObject type = types.getAsJsonObject(types.has(tickettype) ? tickettype : "1");
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		t.put("id", String.valueOf(nextTicket++));
		t.put("passengername", name);
		t.put("idnum", idnum);
		t.put("phonenum", phone);
		t.put("passengerphone", phone);
		t.put("cardtype", cardtype);
		t.put("tickettype", tickettype);
		t.put("tickettypeval", type.get("name").getAsString());
		t.put("price", round(num(order.get("ticketprice")) * type.get("rate").getAsDouble()));
		t.put("stationprice", order.get("stationprice"));
		t.put("serviceprice", SEED.get("serviceprice").getAsDouble());
		t.put("premium", round(premium));
		t.put("seatno", seatno);
		tickets(order).add(t);
		setTicket(t, "1");
	}

	/** Sums the tickets into the order, and decides the first-order deduction. */
	private static void total(Map<String, Object> order, JsonObject schedule) {
		double price = 0, premium = 0, service = 0;
		int insured = 0;
		for (Map<String, Object> t : tickets(order)) {
			price += num(t.get("price"));
			premium += num(t.get("premium"));
			service += num(t.get("serviceprice"));
			insured += num(t.get("premium")) > 0 ? 1 : 0;
		}
		order.put("price", round(price));
		order.put("premium", round(premium));
		order.put("serviceprice", round(service));
		order.put("discountprice", 0.0);
		order.put("totalprice", round(price + premium + service));
		order.put("ticketcount", tickets(order).size());
		order.put("insurenum", insured);
		boolean first = schedule != null && "true".equals(text(schedule, "iseffective")) && !((String) order.get("userid")).isEmpty();
		for (Map<String, Object> other : ORDERS.values()) {
			first &= !other.get("userid").equals(order.get("userid")) || !"3".equals(other.get("status"));
		}
		order.put("isEffective", String.valueOf(first));
		order.put("amount", first ? num(text(schedule, "amount")) : 0.0);
	}

	private static void setState(Map<String, Object> order, String status) {
		order.put("status", status);
		for (Map<String, Object> t : tickets(order)) {
			setTicket(t, "1".equals(status) ? "1" : "3".equals(status) ? "3" : "0");
		}
	}

	private static void setTicket(Map<String, Object> ticket, String state) {
		ticket.put("state", state);
		ticket.put("stateval", SEED.getAsJsonObject("ticketStates").get(state).getAsString());
		ticket.put("iscanrefund", "3".equals(state) || "6".equals(state));
	}

	private static void cancelLive(Map<String, Object> order) {
		setState(order, "0");
		TicketRoutes.reserveSeats((String) order.get("scheduleid"), -tickets(order).size());
	}

	/** The order, after cancelling it when its pay time has run out. */
	private static Map<String, Object> live(String orderno) {
		Map<String, Object> order = orderno == null ? null : ORDERS.get(orderno);
		if (order != null && "1".equals(order.get("status")) && (Long) order.get("paydeadline") < System.currentTimeMillis()) {
			cancelLive(order);
		}
		return order;
	}

	private static List<Map<String, Object>> all() {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String orderno : new ArrayList<String>(ORDERS.keySet())) {
			out.add(live(orderno));
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> tickets(Map<String, Object> order) {
		return (List<Map<String, Object>>) order.get("tickets");
	}

	private static Map<String, Object> ticket(Map<String, Object> order, String ticketid) {
		if (order != null) {
			for (Map<String, Object> t : tickets(order)) {
				if (t.get("id").equals(ticketid)) {
					return t;
				}
			}
		}
		return null;
	}

	/** The order as the lists and the guest lookup give it. */
	private static Map<String, Object> listed(Map<String, Object> order) {
		Map<String, Object> o = pick(order, "id", "orderno", "passengerphone", "createtime", "insurenum",
				"totalprice", "status", "departname", "serviceprice", "premium", "reachstation");
		// "0" while the order may still draw the lottery
		o.put("islotter", FestivityRoutes.islotter((String) order.get("orderno")));
		List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : tickets(order)) {
			Map<String, Object> m = pick(order, "schedulecode", "departdate", "departtime", "seattype", "isaddschedule");
			m.putAll(pick(t, "state", "passengername", "seatno", "passengerphone", "tickettype", "premium", "stationprice",
					"price", "id", "stateval", "iscanrefund"));
			details.add(m);
		}
		o.put("orderDetails", details);
		return o;
	}

	private static Map<String, Object> copy(Map<String, Object> order) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(order);
		List<Map<String, Object>> tickets = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : tickets(order)) {
			tickets.add(new LinkedHashMap<String, Object>(t));
		}
		out.put("tickets", tickets);
		return out;
	}

	/** The map's values under these keys, in this order (an absent key maps to null). */
	static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			out.put(key, from.get(key));
		}
		return out;
	}

	// ---- the ticket side ----

	/** The schedule as TicketRoutes keeps it, as JSON, or null. */
	private static JsonObject scheduleOf(String id) {
		Map<String, Object> schedule = id == null ? null : TicketRoutes.schedule(id);
		return schedule == null ? null : Seed.GSON.toJsonTree(schedule).getAsJsonObject();
	}

	/** The premium of one insurance copy of the schedule's policy, or 0 without a policy. */
	private static double premiumOf(String scheduleid, String policyid) {
		Map<String, Object> policy = policyid == null || policyid.isEmpty() ? null : TicketRoutes.policy(scheduleid, policyid);
		return policy == null ? 0 : num(policy.get("premium"));
	}

	// ---- small helpers ----

	private static double num(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new java.util.Date(time));
	}
}
