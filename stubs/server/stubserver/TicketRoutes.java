/*
 * Stand-in back-end (see StubServer): cities, stations, routes and schedules.
 *
 * The seed (seed/ticket.json) holds depart cities, the places a route stops at, bus stations
 * (with their sale rules), routes (a station, its stops with fares, departure times, seats) and
 * insurance policies. Schedules are the runs of each route on each of the next HORIZON days,
 * counted from today, so the seed never goes stale. A schedule id names one run and the stop the
 * passenger rides to: "<route code>-<yyyyMMdd>-<HHmm>-<stop index>", e.g. "JQ-20250301-0630-2".
 * Seats are held per run (every stop of a run shares them).
 *
 * For the other route modules:
 *   TicketRoutes.schedule(id)            the schedule's fields, or null for an unknown id:
 *       id, centerscheduleplanid, schedulecode, departdate (yyyy-MM-dd), departtime (HH:mm, null
 *       for a line schedule), stationorgid (long), stationname and busname (the depart station),
 *       busshortname, address, takeposition, reachstationname (the stop), fullprice and
 *       discountprice (double, to that stop), residualnumber (int), iscansell ("0".."5", "1" on
 *       sale), isaddschedule, seattype, vehicletypeval, rundistance, runtime, scheduletype,
 *       islineschedule, iseffective ("true" when the station gives a first-order deduction) and
 *       amount (that deduction, "0.00" without one).
 *   TicketRoutes.reserveSeats(id, count) takes count seats of the run and returns their numbers,
 *       or null (nothing taken) for an unknown id or when fewer seats are left; a negative count
 *       gives back the seats last taken and returns their numbers (null when fewer were taken).
 *   TicketRoutes.policy(id, policyid)    the insurance policy the schedule's station offers under
 *       that id, or null: id, insurecompany, explanation, agreement, linktitle, premium (double),
 *       isuse.
 */
package stubserver;

import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TicketRoutes {
	/** Days, from today on, that have schedules. */
	static final int HORIZON = 14;
	/** Orders a user may cancel in a day and still buy. */
	static final int CANCEL_LIMIT = 3;
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	static final class City {
		String id, findname, find_quanpin, find_jianpin, province;
		int hot;
	}

	static final class Place {
		String name, name_quanpin, name_jianpin, cityid, cityname;
	}

	static final class Station {
		String id, cityid, busname, busshortname, address, stationhotline, busroute, runbegintime, runendtime,
				iscansell, introduction, selldaynum, takeposition, picturepath, sellstarttime, sellendtime,
				maxpassenger, mustbuyinsur, isrefund, ischanging, takewaysval, isinsure, gettickettime, takeways;
		int stopsellminutes;
		double firstorder;
	}

	static final class Stop {
		String stationname, rundistance, runtime;
		double fullprice, discountprice;
	}

	static final class Route {
		String code, vehicletypeval, seattype, scheduletype;
		long stationorgid;
		int seats;
		boolean line;
		List<Stop> stops;
		List<String> times;
		List<String> suspended = Collections.emptyList();
		Map<String, Integer> booked = Collections.emptyMap();

		Station station() {
			return TicketRoutes.station(String.valueOf(stationorgid));
		}
	}

	static final class Data {
		List<City> cities;
		List<Place> places;
		List<Station> stations;
		List<Route> routes;
		List<JsonObject> policies;
	}

	private static Data data;
	/** Seat numbers taken per run ("JQ-20250301-0630"), beyond the seed's bookings (the first seats). */
	private static final Map<String, List<Integer>> taken = new HashMap<String, List<Integer>>();

	private TicketRoutes() {
	}

	static synchronized Data data() {
		if (data == null) {
			data = Seed.GSON.fromJson(Seed.json("ticket.json"), Data.class);
		}
		return data;
	}

	static void register(StubServer server) {
		server.route("businfo/searchBusInfos2/0", TicketRoutes::searchStations);
		server.route("schedule/departcities/0", TicketRoutes::departCities);
		server.route("schedule/topdepartcitys/0", TicketRoutes::hotCities);
		server.route("schedule/reachstations", TicketRoutes::reachStations);
		server.route("schedule/searchscheduler/0", TicketRoutes::searchSchedules);
		server.route("schedule/routestations", TicketRoutes::routeStations);
		server.route("applyorder/checkschedule", TicketRoutes::checkSchedule);
		server.route("applyorder/continueorder", TicketRoutes::continueOrder);
		server.route("order/findpreparedata", TicketRoutes::prepareData);
	}

	// ---- for the other route modules ----

	public static synchronized Map<String, Object> schedule(String id) {
		Run run = Run.parse(id);
		if (run == null) {
			return null;
		}
		Station st = run.route.station();
		Map<String, Object> m = scheduleFields(run, LocalDateTime.now());
		m.remove("");
		m.put("id", id);
		m.put("reachstationname", m.get("stationname"));
		m.put("stationname", st.busname);
		m.put("busname", st.busname);
		m.put("address", st.address);
		m.put("takeposition", st.takeposition);
		return m;
	}

	public static synchronized List<Integer> reserveSeats(String id, int count) {
		Run run = Run.parse(id);
		if (run == null) {
			return null;
		}
		List<Integer> seats = taken.get(run.key());
		if (seats == null) {
			taken.put(run.key(), seats = new ArrayList<Integer>());
		}
		List<Integer> changed = new ArrayList<Integer>();
		if (count < 0) {
			if (seats.size() < -count) {
				return null;
			}
			for (int i = 0; i < -count; i++) {
				changed.add(seats.remove(seats.size() - 1));
			}
			return changed;
		}
		if (run.residual() < count) {
			return null;
		}
		for (int n = seedBooked(run) + 1; changed.size() < count; n++) {
			if (!seats.contains(n)) {
				changed.add(n);
			}
		}
		seats.addAll(changed);
		return changed;
	}

	public static Map<String, Object> policy(String id, String policyid) {
		Run run;
		synchronized (TicketRoutes.class) {
			run = Run.parse(id);
		}
		if (run == null || !"1".equals(run.route.station().isinsure)) {
			return null;
		}
		for (JsonObject p : data().policies) {
			if (p.get("").getAsString().equals(policyid)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", policyid);
				for (String key : new String[] { "insurecompany", "explanation", "agreement", "linktitle", "isuse" }) {
					m.put(key, p.get(key).getAsString());
				}
				m.put("premium", p.get("premium").getAsDouble());
				return m;
			}
		}
		return null;
	}

	// ---- one run of a route on a day, to one stop ----

	static final class Run {
		final Route route;
		final LocalDate date;
		final String time;
		final int stop;

		Run(Route route, LocalDate date, String time, int stop) {
			this.route = route;
			this.date = date;
			this.time = time;
			this.stop = stop;
		}

		/** The run an id names, or null when the route, day, time or stop doesn't exist. */
		static Run parse(String id) {
			String[] p = id == null ? new String[0] : id.split("-");
			if (p.length != 4) {
				return null;
			}
			for (Route r : data().routes) {
				if (!r.code.equals(p[0])) {
					continue;
				}
				try {
					LocalDate date = LocalDate.parse(p[1], DAY);
					long offset = ChronoUnit.DAYS.between(LocalDate.now(), date);
					int stop = Integer.parseInt(p[3]);
					for (String t : r.times) {
						if (t.replace(":", "").equals(p[2]) && offset >= 0 && offset < HORIZON && stop >= 0
								&& stop < r.stops.size()) {
							return new Run(r, date, t, stop);
						}
					}
				} catch (DateTimeParseException | NumberFormatException e) {
					return null;
				}
			}
			return null;
		}

		String key() {
			return route.code + "-" + DAY.format(date) + "-" + time.replace(":", "");
		}

		String id() {
			return key() + "-" + stop;
		}

		int booked() {
			List<Integer> t = taken.get(key());
			return seedBooked(this) + (t == null ? 0 : t.size());
		}

		int residual() {
			return Math.max(0, route.seats - booked());
		}

		LocalDateTime departure() {
			return date.atTime(LocalTime.parse(time));
		}

		/** "0" suspended, "3" sale stopped, "5" not yet on sale, "2" sold out, "4" outside the sale hours, "1" on sale. */
		String state(LocalDateTime now) {
			Station st = route.station();
			if (route.suspended.contains(time)) {
				return "0";
			}
			if (!now.isBefore(departure().minusMinutes(st.stopsellminutes))) {
				return "3";
			}
			if (isNumber(st.selldaynum) && ChronoUnit.DAYS.between(now.toLocalDate(), date) >= Integer.parseInt(st.selldaynum)) {
				return "5";
			}
			if (residual() <= 0) {
				return "2";
			}
			LocalTime t = now.toLocalTime().truncatedTo(ChronoUnit.MINUTES);
			if (t.isBefore(LocalTime.parse(st.sellstarttime)) || t.isAfter(LocalTime.parse(st.sellendtime))) {
				return "4";
			}
			return "1";
		}
	}

	private static int seedBooked(Run run) {
		Integer b = run.route.booked.get(run.time);
		return b == null ? 0 : b;
	}

	private static boolean isNumber(String s) {
		return s != null && s.matches("\\d+");
	}

	static Station station(String id) {
		for (Station s : data().stations) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	private static City city(String id) {
		for (City c : data().cities) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static boolean hasRoutes(Station st) {
		for (Route r : data().routes) {
			if (String.valueOf(r.stationorgid).equals(st.id)) {
				return true;
			}
		}
		return false;
	}

	/** A name matches a word it contains or is contained in ("济南市" finds 济南); pinyin matches by prefix. */
	private static boolean matches(String word, String name, String quanpin, String jianpin) {
		if (word == null || word.isEmpty()) {
			return true;
		}
		String w = word.toLowerCase(Locale.ROOT);
		return name.contains(word) || word.contains(name) || quanpin != null && quanpin.startsWith(w)
				|| jianpin != null && jianpin.startsWith(w);
	}

	/** Items of the 1-based page of the given size (all of them when size isn't a number); the routes' paging. */
	static <T> List<T> page(List<T> all, String page, String size) {
		if (!isNumber(size) || Integer.parseInt(size) == 0) {
			return all;
		}
		int n = Integer.parseInt(size);
		int from = (Math.max(1, isNumber(page) ? Integer.parseInt(page) : 1) - 1) * n;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + n));
	}

	// ---- cities and stations ----

	/** Bus stations whose name, address or city matches word; the stations of city findname first. */
	static StubServer.Reply searchStations(Request req) {
		String word = req.param("word", "");
		final String findname = req.param("findname", "");
		List<Station> found = new ArrayList<Station>();
		for (Station s : data().stations) {
			City c = city(s.cityid);
			if (word.isEmpty() || s.busname.contains(word) || s.busshortname.contains(word) || s.address.contains(word)
					|| c != null && matches(word, c.findname, c.find_quanpin, c.find_jianpin)) {
				found.add(s);
			}
		}
		Collections.sort(found, Comparator.comparing((Station s) -> {
			City c = city(s.cityid);
			return c == null || findname.isEmpty() || !matches(findname, c.findname, null, null);
		}).thenComparing(s -> s.id));
		long updated = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Station s : page(found, req.param("page"), req.param("rowCount"))) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", s.id);
			m.put("busname", s.busname);
			m.put("busshortname", s.busshortname);
			m.put("address", s.address);
			m.put("stationhotline", s.stationhotline);
			m.put("updateTime", String.valueOf(updated));
			m.put("busroute", s.busroute);
			m.put("runbegintime", s.runbegintime);
			m.put("runendtime", s.runendtime);
			m.put("iscansell", s.iscansell);
			m.put("introduction", s.introduction);
			m.put("selldaynum", s.selldaynum);
			m.put("cityid", s.cityid);
			m.put("takeposition", s.takeposition);
			m.put("picturepath", s.picturepath);
			rows.add(m);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("totalrows", found.size());
		answer.put("data", rows);
		return StubServer.Reply.json(answer);
	}

	private static Map<String, Object> cityFields(City c) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("findname", c.findname);
		m.put("id", c.id);
		// An empty net name means "this server": the app then uses its own base URL.
		m.put("netname", "");
		m.put("netaddress", "");
		return m;
	}

	/** Cities with departing routes that match word; an exact name first, then by pinyin. */
	static StubServer.Reply departCities(Request req) {
		final String word = req.param("word", "");
		List<City> found = new ArrayList<City>();
		for (City c : data().cities) {
			boolean departs = false;
			for (Station s : data().stations) {
				departs |= s.cityid.equals(c.id) && hasRoutes(s);
			}
			if (departs && matches(word, c.findname, c.find_quanpin, c.find_jianpin)) {
				found.add(c);
			}
		}
		Collections.sort(found, Comparator.comparing((City c) -> !word.equals(c.findname)).thenComparing(c -> c.find_quanpin));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (City c : page(found, req.param("page"), req.param("rowCount"))) {
			Map<String, Object> m = cityFields(c);
			m.put("find_quanpin", c.find_quanpin);
			m.put("find_jianpin", c.find_jianpin);
			m.put("province", c.province);
			rows.add(m);
		}
		return StubServer.Reply.json(rows);
	}

	/** The hot cities, hottest first. */
	static StubServer.Reply hotCities(Request req) {
		List<City> hot = new ArrayList<City>();
		for (City c : data().cities) {
			if (c.hot > 0) {
				hot.add(c);
			}
		}
		Collections.sort(hot, Comparator.comparingInt((City c) -> c.hot));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (City c : page(hot, req.param("page"), req.param("rowCount"))) {
			rows.add(cityFields(c));
		}
		return StubServer.Reply.json(rows);
	}

	/** The places that routes from city cityid stop at, matching word, by pinyin. */
	static StubServer.Reply reachStations(Request req) {
		String cityid = req.param("cityid", "");
		String word = req.param("word", "");
		List<Place> found = new ArrayList<Place>();
		for (Place p : data().places) {
			boolean reached = false;
			for (Route r : data().routes) {
				Station st = r.station();
				for (Stop s : r.stops) {
					reached |= st.cityid.equals(cityid) && s.stationname.equals(p.name);
				}
			}
			if (reached && matches(word, p.name, p.name_quanpin, p.name_jianpin)) {
				found.add(p);
			}
		}
		Collections.sort(found, Comparator.comparing((Place p) -> p.name_quanpin));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Place p : page(found, req.param("page"), req.param("size", req.param("rowCount")))) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("name", p.name);
			m.put("name_quanpin", p.name_quanpin);
			m.put("name_jianpin", p.name_jianpin);
			m.put("cityid", p.cityid);
			m.put("citycode", p.cityid);
			m.put("cityname", p.cityname);
			m.put("netname", "");
			m.put("netaddress", "");
			rows.add(m);
		}
		return StubServer.Reply.json(rows);
	}

	// ---- schedules ----

	private static Map<String, Object> scheduleFields(Run run, LocalDateTime now) {
		Route r = run.route;
		Stop stop = r.stops.get(run.stop);
		Station st = r.station();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("", run.id());
		m.put("centerscheduleplanid", run.key());
		m.put("stationorgid", r.stationorgid);
		m.put("isaddschedule", "0");
		m.put("islineschedule", r.line ? "1" : "0");
		m.put("schedulecode", r.code + run.time.replace(":", ""));
		m.put("seattype", r.seattype);
		m.put("busshortname", st.busshortname);
		m.put("stationname", stop.stationname);
		m.put("iscansell", run.state(now));
		m.put("scheduletype", r.scheduletype);
		m.put("iseffective", String.valueOf(st.firstorder > 0));
		m.put("amount", String.format(Locale.ROOT, "%.2f", st.firstorder));
		m.put("departdate", run.date.toString());
		// A line schedule leaves as it fills up: it has no fixed departure time.
		m.put("departtime", r.line ? null : run.time);
		m.put("vehicletypeval", r.vehicletypeval);
		m.put("runtime", stop.runtime);
		m.put("rundistance", stop.rundistance);
		m.put("discountprice", stop.discountprice);
		m.put("fullprice", stop.fullprice);
		m.put("residualnumber", run.residual());
		return m;
	}

	/** The runs on departdate from the stations of departcityid that stop at reachstationname, by time, then fare. */
	static synchronized StubServer.Reply searchSchedules(Request req) {
		LocalDate date;
		try {
			date = LocalDate.parse(req.param("departdate", ""));
		} catch (DateTimeParseException e) {
			return error("departdate", "出发日期格式不正确");
		}
		String cityid = req.param("departcityid", "");
		if (cityid.isEmpty()) {
			return error("departcityid", "请选择出发城市");
		}
		String reach = req.param("reachstationname", "");
		long offset = ChronoUnit.DAYS.between(LocalDate.now(), date);
		List<Run> runs = new ArrayList<Run>();
		for (Route r : data().routes) {
			Station st = r.station();
			for (int i = 0; i < r.stops.size(); i++) {
				if (st.cityid.equals(cityid) && r.stops.get(i).stationname.equals(reach) && offset >= 0 && offset < HORIZON) {
					for (String t : r.times) {
						runs.add(new Run(r, date, t, i));
					}
				}
			}
		}
		Collections.sort(runs, Comparator.comparing((Run run) -> run.time)
				.thenComparingDouble(run -> run.route.stops.get(run.stop).discountprice));
		LocalDateTime now = LocalDateTime.now();
		List<Map<String, Object>> schedules = new ArrayList<Map<String, Object>>();
		Map<String, Object> sellTimes = new LinkedHashMap<String, Object>();
		for (Run run : runs) {
			schedules.add(scheduleFields(run, now));
			Station st = run.route.station();
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("sellstarttime", st.sellstarttime);
			t.put("sellendtime", st.sellendtime);
			t.put("busname", st.busname);
			t.put("busshortname", st.busshortname);
			t.put("stationorgid", run.route.stationorgid);
			t.put("address", st.address);
			sellTimes.put(st.id, t);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("schedules", schedules);
		answer.put("sellenabletimes", sellTimes);
		return StubServer.Reply.json(answer);
	}

	/** The stops, with fares, of the route that leaves station stationorgid under schedulecode. */
	static StubServer.Reply routeStations(Request req) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Route r : data().routes) {
			for (String t : r.times) {
				if (String.valueOf(r.stationorgid).equals(req.param("stationorgid"))
						&& (r.code + t.replace(":", "")).equals(req.param("schedulecode"))) {
					for (Stop s : r.stops) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("stationname", s.stationname);
						m.put("fullprice", s.fullprice);
						rows.add(m);
					}
				}
			}
		}
		return StubServer.Reply.json(rows);
	}

	/**
	 * Whether the user may order the schedule: "2" unknown schedule, "1" the user has an unpaid order
	 * (its number comes as orderno), "7" the user cancelled CANCEL_LIMIT orders today, "4" no seats
	 * left, "3" not on sale, "0" yes.
	 */
	static StubServer.Reply checkSchedule(Request req) {
		String userid = req.param("userid", "");
		String unpaid = null;
		int cancelled = 0;
		// read outside this class's lock: OrderRoutes calls in here while holding its own
		for (Map<String, Object> o : userid.isEmpty() ? new ArrayList<Map<String, Object>>() : OrderRoutes.ordersOf(userid)) {
			unpaid = unpaid == null && "1".equals(o.get("status")) ? (String) o.get("orderno") : unpaid;
			boolean today = o.get("createtime") instanceof Long && Instant.ofEpochMilli((Long) o.get("createtime"))
					.atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
			cancelled += today && "0".equals(o.get("status")) ? 1 : 0;
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		synchronized (TicketRoutes.class) {
			Run run = Run.parse(req.param("scheduleid"));
			if (run == null) {
				answer.put("success", "2");
				answer.put("message", "该班次不存在，请重新查询");
			} else if (unpaid != null) {
				answer.put("success", "1");
				answer.put("orderno", unpaid);
			} else if (cancelled >= CANCEL_LIMIT) {
				answer.put("success", "7");
				answer.put("message", "今日取消订单次数过多");
			} else if (run.residual() <= 0) {
				answer.put("success", "4");
				answer.put("message", "该班次余票不足");
			} else if (!"1".equals(run.state(LocalDateTime.now()))) {
				answer.put("success", "3");
				answer.put("message", "该班次当前不能售票");
			} else {
				answer.put("success", "0");
			}
		}
		return StubServer.Reply.json(answer);
	}

	/** What an order of the schedule needs: passengers per order, insurance, the station's rules. */
	static StubServer.Reply prepareData(Request req) {
		Run run;
		synchronized (TicketRoutes.class) {
			run = Run.parse(req.param("scheduleid"));
		}
		if (run == null) {
			return error("scheduleid", "该班次不存在，请重新查询");
		}
		Station st = run.route.station();
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("maxpassener", st.maxpassenger);
		answer.put("mustbuyinsur", st.mustbuyinsur);
		answer.put("polylist", "1".equals(st.isinsure) ? data().policies : null);
		Map<String, Object> bus = new LinkedHashMap<String, Object>();
		bus.put("isrefund", st.isrefund);
		bus.put("ischanging", st.ischanging);
		bus.put("takewaysval", st.takewaysval);
		bus.put("isinsure", st.isinsure);
		bus.put("takeposition", st.takeposition);
		bus.put("gettickettime", st.gettickettime);
		bus.put("takeways", st.takeways);
		answer.put("businfo", bus);
		return StubServer.Reply.json(answer);
	}

	/** Whether an order can go on with the schedule despite an unfinished one. */
	static synchronized StubServer.Reply continueOrder(Request req) {
		Run run = Run.parse(req.param("scheduleid"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		boolean ok = run != null && "1".equals(run.state(LocalDateTime.now()));
		answer.put("success", ok ? "true" : "false");
		answer.put("message", ok ? "可以继续购票" : "该班次当前不能售票");
		return StubServer.Reply.json(answer);
	}
}
