/*
 * Stand-in back-end (see StubServer): campaigns, lottery, red packets, share links.
 * The campaign's rules come from seed/festivity.json: prize strategies (number, name, coupon
 * amount, weight, prizes left; -1 = no limit), past winners, the share and activation coupons.
 * Public for the other routes and the tests:
 * - drawOf(orderno): the strategy number drawn for the order, or null while none was drawn.
 * - islotter(orderno): "0" while the order may still draw (the order's islotter field), "1" after.
 * - activation(userid): the campaign part of an activation or phone-bind answer: isopen, lottery,
 *   gotcoupon, lotterymessage; the first call for a user gives the activation coupon.
 * - coupons(userid): the coupons the campaign gave the user, in the app's Coupon form.
 * - coupon(userid, couponid): the user's coupon with that id (a copy, in the Coupon form), or null.
 * - useCoupon(userid, couponid): a paid order spent that coupon; it is then used (status 1).
 * This file never calls another routes file while it holds its own lock.
 * Routes: lottery0 (a draw, kept per order, or per user without one), lotteryDynamic/0 (the latest
 * winners), findShare/0 (the user's share link for an order), shareSuccess/0 (a share of a link
 * pays its owner the share coupon once), querycoupon0 (userid -> the user's coupons, as coupons()),
 * public/www/dial.html (the lottery page: its script draws through lottery0),
 * public/www/images/logo.png (the share logo).
 */
package stubserver;

import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.StubServer.Reply;

public final class FestivityRoutes {
	private static final JsonObject SEED = Seed.json("festivity.json").getAsJsonObject();
	private static final JsonObject CAMPAIGN = SEED.getAsJsonObject("campaign");
	private static final List<Strategy> STRATEGIES = new ArrayList<Strategy>();
	/** Newest first. */
	private static final LinkedList<Map<String, String>> WINNERS = new LinkedList<Map<String, String>>();
	/** Draw key (order or user) -> strategy number. */
	private static final Map<String, Integer> DRAWS = new HashMap<String, Integer>();
	private static final Map<String, List<Map<String, Object>>> COUPONS = new HashMap<String, List<Map<String, Object>>>();
	/** Share code -> link; user and order -> share code. */
	private static final Map<String, ShareLink> LINKS = new HashMap<String, ShareLink>();
	private static final Map<String, String> LINK_CODES = new HashMap<String, String>();
	private static final Set<String> ACTIVATED = new HashSet<String>();
	private static final Random RANDOM = new Random();
	private static long nextId = 1000;

	static {
		for (JsonElement e : SEED.getAsJsonArray("strategies")) {
			STRATEGIES.add(Seed.GSON.fromJson(e, Strategy.class));
		}
		for (JsonElement e : SEED.getAsJsonArray("winners")) {
			Map<String, String> w = new LinkedHashMap<String, String>();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				w.put(f.getKey(), f.getValue().getAsString());
			}
			WINNERS.addFirst(w);
		}
	}

	private FestivityRoutes() {
	}

	static void register(StubServer server) {
		server.route("lottery0", FestivityRoutes::lottery);
		server.route("lotteryDynamic/", r -> Reply.json(winners()));
		server.route("findShare/", FestivityRoutes::findShare);
		server.route("shareSuccess/", FestivityRoutes::shareSuccess);
		server.route("querycoupon0", r -> Reply.json(coupons(r.param("userid", ""))));
		server.route("public/www/dial.html", r -> Reply.text("text/html; charset=utf-8", dialPage()));
		server.route("public/www/images/logo.png", r -> Reply.png(120, 120, 0x1D6FD6));
	}

	private static final class Strategy {
		int number;
		String name;
		int couponamount;
		int weight;
		int count;
	}

	private static final class ShareLink {
		String userid;
		String orderno;
		boolean rewarded;
	}

	/** POST lottery0: orderno (may be empty or "null"), userid, deviceid -> {"strategylottery":"n"}. */
	private static Reply lottery(Request r) {
		String userid = r.param("userid", "");
		// Read before taking this file's lock: UserRoutes calls in here holding its own.
		Map<String, Object> user = UserRoutes.user(userid);
		if (user == null) {
			return error("userid", "请先登录再参加抽奖");
		}
		String orderno = orderno(r.param("orderno", ""));
		String key = orderno.isEmpty() ? "user:" + userid : "order:" + orderno;
		Integer drawn;
		synchronized (FestivityRoutes.class) {
			drawn = DRAWS.get(key);
			if (drawn == null) {
				Strategy s = draw();
				drawn = s.number;
				DRAWS.put(key, drawn);
				if (s.couponamount > 0) {
					Map<String, String> w = new LinkedHashMap<String, String>();
					w.put("username", mask(String.valueOf(user.get("username"))));
					w.put("strategyname", s.name);
					w.put("couponamount", String.valueOf(s.couponamount));
					w.put("createtime", time(System.currentTimeMillis()));
					WINNERS.addFirst(w);
					give(userid, s.name, s.couponamount);
				}
			}
		}
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("strategylottery", String.valueOf(drawn));
		return Reply.json(answer);
	}

	/** Picks a strategy by weight among those with prizes left, and takes one prize. */
	private static Strategy draw() {
		int total = 0;
		for (Strategy s : STRATEGIES) {
			total += s.count != 0 ? s.weight : 0;
		}
		int pick = RANDOM.nextInt(total);
		for (Strategy s : STRATEGIES) {
			if (s.count == 0) {
				continue;
			}
			pick -= s.weight;
			if (pick < 0) {
				if (s.count > 0) {
					s.count--;
				}
				return s;
			}
		}
		throw new IllegalStateException("no strategy");
	}

	private static synchronized List<Map<String, String>> winners() {
		return new ArrayList<Map<String, String>>(WINNERS.subList(0, Math.min(20, WINNERS.size())));
	}

	/** GET findShare/0: userid, orderno -> the user's share link for the order. */
	private static Reply findShare(Request r) {
		String userid = r.param("userid", "");
		if (UserRoutes.user(userid) == null) {
			return status("0001", "请先登录");
		}
		String orderno = orderno(r.param("orderno", ""));
		String code;
		synchronized (FestivityRoutes.class) {
			code = LINK_CODES.get(userid + "/" + orderno);
			if (code == null) {
				code = "sh" + (nextId++);
				ShareLink link = new ShareLink();
				link.userid = userid;
				link.orderno = orderno;
				LINKS.put(code, link);
				LINK_CODES.put(userid + "/" + orderno, code);
			}
		}
		JsonObject description = new JsonObject();
		description.addProperty("title", CAMPAIGN.get("title").getAsString());
		description.addProperty("content", CAMPAIGN.get("content").getAsString());
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("status", "0000");
		answer.put("activename", CAMPAIGN.get("activename").getAsString());
		answer.put("shareurl", "share/" + code);
		answer.put("activedescription", description.toString());
		return Reply.json(answer);
	}

	/**
	 * GET shareSuccess/0: shareurl = the last part of the shared address, the share code with the
	 * page's ".html" and any channel digits after it -> the sharer's red packet, once per link.
	 */
	private static synchronized Reply shareSuccess(Request r) {
		String shared = r.param("shareurl", "");
		int dot = shared.indexOf('.');
		ShareLink link = LINKS.get(dot < 0 ? shared : shared.substring(0, dot));
		if (link == null) {
			return status("0002", "分享链接无效，未能领取红包");
		}
		if (link.rewarded) {
			return status("0003", "该分享的红包已经领取过了");
		}
		link.rewarded = true;
		int amount = CAMPAIGN.get("sharecoupon").getAsInt();
		give(link.userid, "分享红包", amount);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "0000");
		answer.put("couponamount", amount);
		return Reply.json(answer);
	}

	public static synchronized Integer drawOf(String orderno) {
		return DRAWS.get("order:" + orderno);
	}

	public static String islotter(String orderno) {
		return drawOf(orderno) == null ? "0" : "1";
	}

	public static synchronized Map<String, Object> activation(String userid) {
		boolean first = userid != null && !userid.isEmpty() && ACTIVATED.add(userid);
		int amount = CAMPAIGN.get("activationcoupon").getAsInt();
		if (first) {
			give(userid, "激活红包", amount);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("isopen", true);
		answer.put("lottery", first);
		answer.put("gotcoupon", first);
		answer.put("lotterymessage", first ? "恭喜您获得" + amount + "元优惠券" : "您已参加过本次活动");
		return answer;
	}

	public static synchronized List<Map<String, Object>> coupons(String userid) {
		List<Map<String, Object>> list = COUPONS.get(userid);
		return list == null ? Collections.<Map<String, Object>>emptyList() : new ArrayList<Map<String, Object>>(list);
	}

	public static synchronized Map<String, Object> coupon(String userid, String couponid) {
		Map<String, Object> c = find(userid, couponid);
		return c == null ? null : new LinkedHashMap<String, Object>(c);
	}

	public static synchronized void useCoupon(String userid, String couponid) {
		Map<String, Object> c = find(userid, couponid);
		if (c != null) {
			c.put("status", 1);
		}
	}

	/** The user's coupon with that id, as kept, or null. */
	private static Map<String, Object> find(String userid, String couponid) {
		for (Map<String, Object> c : coupons(userid)) {
			if (String.valueOf(c.get("couponid")).equals(couponid)) {
				return c;
			}
		}
		return null;
	}

	private static void give(String userid, String strategyname, int amount) {
		long now = System.currentTimeMillis();
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("couponid", nextId++);
		c.put("strategyname", strategyname);
		c.put("activeid", CAMPAIGN.get("activeid").getAsString());
		c.put("userid", userid);
		c.put("awardmodel", "1");
		c.put("clienttype", "android");
		c.put("couponamount", amount);
		c.put("status", 0);
		c.put("isouttime", 0);
		c.put("validtime", time(now + CAMPAIGN.get("validdays").getAsLong() * 86400000L));
		c.put("updatetime", time(now));
		c.put("createtime", time(now));
		List<Map<String, Object>> list = COUPONS.get(userid);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			COUPONS.put(userid, list);
		}
		list.add(c);
	}

	/** The lottery page: draws for the order in its address and shows the prize. */
	private static String dialPage() {
		JsonObject names = new JsonObject();
		for (Strategy s : STRATEGIES) {
			names.addProperty(String.valueOf(s.number),
					s.couponamount > 0 ? s.name + " " + s.couponamount + "元优惠券" : "很遗憾，谢谢您参与！");
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + CAMPAIGN.get("activename").getAsString()
				+ "</title></head><body><h3>" + CAMPAIGN.get("title").getAsString() + "</h3><p id=\"result\">正在抽奖…</p>"
				+ "<button onclick=\"jscallwindow.gotoShare()\">分享</button>"
				+ "<button onclick=\"jscallwindow.gotoMybus365()\">我的</button>"
				+ "<button onclick=\"jscallwindow.gotoHome()\">首页</button>"
				+ "<script>var names=" + names + ";var q={};"
				+ "location.search.substring(1).split('&').forEach(function(p){var kv=p.split('=');q[kv[0]]=kv[1]||'';});"
				+ "var x=new XMLHttpRequest();x.open('POST','../../lottery0');"
				+ "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
				+ "x.onload=function(){var t;try{t=names[JSON.parse(x.responseText).strategylottery];}catch(e){}"
				+ "t=t||'抽奖失败，请稍后再试';document.getElementById('result').innerHTML=t;alert(t);};"
				+ "x.send('orderno='+(q.sorderno||'')+'&userid='+(q.suserid||'')+'&deviceid='+(q.sdeviceid||''));"
				+ "</script></body></html>";
	}

	private static String orderno(String orderno) {
		return "null".equals(orderno) ? "" : orderno;
	}

	/** The name or phone number with its middle hidden: 138****8000. */
	static String mask(String name) {
		return name.length() < 7 ? name : name.substring(0, 3) + "****" + name.substring(name.length() - 4);
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private static Reply status(String status, String message) {
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("status", status);
		answer.put("message", message);
		return Reply.json(answer);
	}
}
