/*
 * Stand-in back-end (see StubServer): ways to pay, pay parameters, payment notices and results.
 * - ticket/createPhoneGetways: the ways to pay (seed).
 * - ticket/createPhoneParam: orderno, gatewayid, couponid? -> what the way's SDK is handed, each with
 *   the order number, the amount to pay (OrderRoutes.payable, less the user's coupon) and a notify URL of this server (payment/notify/<trade>):
 *   Alipay (1), WeChat (6, a PayReq with appId), BestPay (10) a JSON object {orderno, subject,
 *   amount, notifyurl}; bank pages (4, 5, 11) {param: the page's URL, remark, extra: the trade};
 *   the card module (9) a TradeInfo. An order that is not open to pay is refused.
 * - payment/notify/<trade>: the payment platform's asynchronous notice (orderno, amount) that a
 *   payment stand-in sends when a test set it to paid; the order is then marked paid
 *   (OrderRoutes.markPaid), and the coupon its pay parameters were asked with is used. Nothing
 *   else marks an order paid or a coupon used.
 * - payment/bankpage: the bank's pay page (a billing service): its script answers unpaid.
 * - ticket/checkTicketResult (JSONP), ticket/dealPhoneResult, ticket/progressing: the order's state.
 * - applyorder/payunfinishorder, cancelorderbyorderno, cancelorder: continue or drop an unpaid order.
 * Seed: payment.json (ways to pay, merchant, messages).
 */
package stubserver;

import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer.Reply;

final class PaymentRoutes {
	private PaymentRoutes() {
	}

	private static final JsonObject SEED = Seed.json("payment.json").getAsJsonObject();
	/** Pay attempts by trade number: the order, the amount each was issued for and the coupon used ("" without one). */
	private static final Map<String, String[]> TRADES = new ConcurrentHashMap<String, String[]>();
	private static final AtomicInteger serial = new AtomicInteger(1);

	static void register(StubServer server) {
		server.route("ticket/createPhoneGetways", r -> Reply.json(SEED.get("gateways")));
		server.route("ticket/createPhoneParam", PaymentRoutes::param);
		server.route("payment/notify/", PaymentRoutes::notice);
		server.route("payment/bankpage", PaymentRoutes::bankPage);
		server.route("ticket/checkTicketResult", PaymentRoutes::checkResult);
		server.route("ticket/dealPhoneResult", PaymentRoutes::dealResult);
		server.route("ticket/progressing", PaymentRoutes::progressing);
		server.route("applyorder/payunfinishorder", PaymentRoutes::payUnfinished);
		server.route("applyorder/cancelorderbyorderno", PaymentRoutes::cancelByNo);
		server.route("applyorder/cancelorder", PaymentRoutes::cancelById);
	}

	private static Reply param(Request r) throws Exception {
		Map<String, Object> order = OrderRoutes.order(r.param("orderno"));
		String refused = refusal(order);
		if (refused != null) {
			return error("orderno", refused);
		}
		JsonObject gateway = null;
		for (JsonElement e : SEED.getAsJsonArray("gateways")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(r.param("gatewayid"))) {
				gateway = e.getAsJsonObject();
			}
		}
		if (gateway == null) {
			return error("gatewayid", message("unknownGateway"));
		}
		Map<String, Object> coupon = null;
		if (!r.param("couponid", "").isEmpty()) {
			coupon = FestivityRoutes.coupon((String) order.get("userid"), r.param("couponid"));
			if (coupon == null) {
				return error("couponid", message("unknownCoupon"));
			}
		}
		String orderno = (String) order.get("orderno");
		double amount = OrderRoutes.payable(orderno,
				coupon == null ? 0 : Double.parseDouble(String.valueOf(coupon.get("couponamount"))));
		String trade = "T" + serial.getAndIncrement();
		TRADES.put(trade, new String[] { orderno, String.format(Locale.ROOT, "%.2f", amount), r.param("couponid", "") });
		String base = r.base();
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		switch (gateway.get("paytradename").getAsInt()) {
		case 4:
		case 5:
		case 11:
			p.put("param", base + "payment/bankpage?trade=" + trade);
			p.put("remark", gateway.get("name").getAsString());
			p.put("extra", trade);
			return Reply.json(p);
		case 9:
			p.put("merchantNum", SEED.get("merchantNum").getAsString());
			p.put("tradeNum", trade);
			p.put("tradeName", order.get("departname") + "-" + order.get("reachstation"));
			p.put("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			p.put("tradeAmount", Math.round(amount * 100));
			p.put("currency", SEED.get("currency").getAsString());
			p.put("notifyUrl", base + "payment/notify/" + trade);
			p.put("merchantOuterOrderNum", orderno);
			p.put("merchantMobile", order.get("passengerphone"));
			p.put("merchantUserId", order.get("userid"));
			p.put("merchantSign", md5(SEED.get("merchantNum").getAsString() + trade + Math.round(amount * 100)
					+ SEED.get("merchantKey").getAsString()));
			return Reply.json(p);
		case 6:
			p.put("appId", SEED.get("wechatAppId").getAsString());
			break;
		default:
			break;
		}
		p.put("orderno", orderno);
		p.put("subject", order.get("departname") + "-" + order.get("reachstation"));
		p.put("amount", TRADES.get(trade)[1]);
		p.put("notifyurl", base + "payment/notify/" + trade);
		return Reply.json(p);
	}

	/** A payment platform's notice: the trade it names is paid. */
	private static Reply notice(Request r) {
		String[] trade = TRADES.get(r.path.substring("payment/notify/".length()));
		boolean paid = trade != null && trade[0].equals(r.param("orderno")) && trade[1].equals(r.param("amount"))
				&& OrderRoutes.markPaid(trade[0], trade[1]);
		if (paid && !trade[2].isEmpty()) {
			FestivityRoutes.useCoupon((String) OrderRoutes.order(trade[0]).get("userid"), trade[2]);
		}
		return Reply.text("text/plain; charset=utf-8", paid ? "success" : "fail");
	}

	private static Reply bankPage(Request r) {
		String[] trade = TRADES.get(r.param("trade", ""));
		if (trade == null) {
			return Reply.status(404, message("unknownOrder"));
		}
		return Reply.text("text/html; charset=utf-8", String.format(SEED.get("bankPage").getAsString(), trade[0], trade[1]));
	}

	/** JSONP: callback({"data":{"status":N}}), 3 paid. */
	private static Reply checkResult(Request r) {
		Map<String, Object> order = OrderRoutes.order(r.param("orderno"));
		if (order == null) {
			return error("orderno", message("unknownOrder"));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", Integer.parseInt((String) order.get("status")));
		return Reply.json(r.param("callback", "") + "(" + Seed.GSON.toJson(Collections.singletonMap("data", data)) + ")");
	}

	/** The order after the app's own pay result: status "3" when paid. */
	private static Reply dealResult(Request r) {
		Map<String, Object> order = OrderRoutes.order(r.param("orderno"));
		if (order == null) {
			return error("orderno", message("unknownOrder"));
		}
		Map<String, Object> o = OrderRoutes.pick(order, "passengerphone", "insurenum", "orderno", "departname", "premium", "reachstation",
				"ticketcount", "serviceprice", "status");
		o.put("", order.get("id"));
		o.put("createtime", String.valueOf(order.get("createtime")));
		o.put("total", order.get("totalprice"));
		o.put("paystatus", SEED.getAsJsonObject("payStates").get((String) order.get("status")).getAsString());
		List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
		for (Object ticket : (List<?>) order.get("tickets")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> t = (Map<String, Object>) ticket;
			Map<String, Object> d = OrderRoutes.pick(order, "schedulecode", "departdate", "departtime", "seattype");
			d.putAll(OrderRoutes.pick(t, "passengername", "seatno", "passengerphone", "state", "tickettype", "stationprice", "price",
					"premium", "stateval", "iscanrefund"));
			d.put("", t.get("id"));
			details.add(d);
		}
		o.put("orderDetails", details);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", order.get("status"));
		reply.put("order", o);
		return Reply.json(reply);
	}

	/** The card module's token for an order: the order's state (only a notice pays it). */
	private static Reply progressing(Request r) {
		Map<String, Object> order = OrderRoutes.order(r.param("orderno"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("orderno", r.param("orderno"));
		reply.put("success", String.valueOf(order != null && "3".equals(order.get("status"))));
		return Reply.json(reply);
	}

	/** Continues an unpaid order: the seconds left to pay, "-1" once its pay time has run out. */
	private static Reply payUnfinished(Request r) {
		Map<String, Object> order = own(r);
		if (order == null) {
			return error("orderno", message("unknownOrder"));
		}
		long left = ((Long) order.get("paydeadline") - System.currentTimeMillis()) / 1000;
		String refused = refusal(order);
		if (refused != null && !refused.equals(message("expired"))) {
			return error("orderno", refused);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("isEffective", order.get("isEffective"));
		reply.put("amount", String.valueOf(order.get("amount")));
		reply.put("remaintime", refused == null ? String.valueOf(left) : "-1");
		reply.put("netname", r.header("Host"));
		reply.put("netaddress", SEED.get("netaddress").getAsString());
		return Reply.json(reply);
	}

	private static Reply cancelByNo(Request r) {
		Map<String, Object> order = own(r);
		return cancelled(order != null && OrderRoutes.cancel((String) order.get("orderno")));
	}

	private static Reply cancelById(Request r) {
		Map<String, Object> order = OrderRoutes.orderById(r.param("orderid", ""));
		return cancelled(order != null && OrderRoutes.cancel((String) order.get("orderno")));
	}

	private static Reply cancelled(boolean done) {
		if (!done) {
			return error("orderno", message("notCancelled"));
		}
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("message", message("cancelled"));
		reply.put("success", "true");
		return Reply.json(reply);
	}

	/** The order the request names, when it is the requesting user's (or a guest's). */
	private static Map<String, Object> own(Request r) {
		Map<String, Object> order = OrderRoutes.order(r.param("orderno"));
		return order != null && (order.get("userid").equals("") || order.get("userid").equals(r.param("userid", ""))) ? order
				: null;
	}

	/** Why the order can't be paid now, or null. */
	private static String refusal(Map<String, Object> order) {
		if (order == null) {
			return message("unknownOrder");
		}
		if ("1".equals(order.get("status"))) {
			return null;
		}
		return (Long) order.get("paydeadline") < System.currentTimeMillis() && "0".equals(order.get("status"))
				? message("expired") : message("closed");
	}

	private static String message(String key) {
		return SEED.getAsJsonObject("messages").get(key).getAsString();
	}

	/** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
