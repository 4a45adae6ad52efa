/*
 * Stand-in back-end (see StubServer): the start and the home screens, and the two parameter
 * channels every area uses.
 * - parameters/0?code=a|b|c (apiBaseUrl): [{code, paramvalue, remark}] for each known code asked for;
 * - phoneparam0?code=N (webBaseUrl): [{code, description|htmldata...}] from home_phoneparams.json;
 *   code 101 is the version check, computed from the release the server offers;
 *   code 102 (the festival list) comes with the campaign's share data (festivity.json) as entry 104;
 * - platconf, index/getCities/0 (the depart city's businesses), app/homenotice0 (a city's notices);
 * - public/phoneClient/version.xml (the settings' version check) and the update package
 *   public/phoneClient/<file>, a zip with a Content-Length; public/www/images/<img>.png, the banners.
 * Seed: home_parameters.json, home_phoneparams.json, home_release.json, home_platconf.json,
 * home_cities.json, home_notices.json. "{server}" in a seed text is this server's base URL.
 *
 * For tests only: HomeRoutes.offer(version, importanttip) makes the server offer that release
 * (newer than the app's own to ask for an update; importanttip above the app's versionCode forces
 * it); HomeRoutes.offer(null, null) goes back to the seed release.
 */
package stubserver;

import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Reply;

public final class HomeRoutes {
	private HomeRoutes() {
	}

	/** The release a test set, or null for the seed release. */
	private static volatile String[] offered;

	/** Tests only: the server offers this version with this importanttip (null: the seed release). */
	public static void offer(String version, String importanttip) {
		offered = version == null ? null : new String[] { version, importanttip };
	}

	static void register(StubServer server) {
		server.route("parameters/", HomeRoutes::parameters);
		server.route("phoneparam", HomeRoutes::phoneParam);
		server.route("platconf", r -> Reply.json(seed("home_platconf.json", r)));
		server.route("index/getCities", HomeRoutes::cities);
		server.route("app/homenotice", HomeRoutes::notices);
		server.route("public/phoneClient/", HomeRoutes::release);
		server.route("public/www/images/", HomeRoutes::image);
	}

	private static JsonElement seed(String name, Request r) {
		return JsonParser.parseString(Seed.text(name).replace("{server}", r.base()));
	}

	/** parameters/0?code=007|008: the known codes asked for, in the order asked. */
	private static Reply parameters(Request r) {
		String codes = r.param("code", "");
		if (codes.isEmpty()) {
			return error("code", "参数编码不能为空");
		}
		JsonArray out = new JsonArray();
		JsonArray known = seed("home_parameters.json", r).getAsJsonArray();
		for (String code : codes.split("\\|")) {
			for (JsonElement e : known) {
				if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
					out.add(e);
				}
			}
		}
		return Reply.json(out);
	}

	/** phoneparam0?code=N: the code's entry, its JSON fields sent as text as the parsers read them. */
	private static Reply phoneParam(Request r) {
		String code = r.param("code", "");
		if (code.isEmpty()) {
			return error("code", "参数编码不能为空");
		}
		JsonArray out = new JsonArray();
		JsonObject entry = "101".equals(code) ? versionEntry(r)
				: seed("home_phoneparams.json", r).getAsJsonObject().getAsJsonObject(code);
		if (entry != null) {
			JsonObject sent = new JsonObject();
			sent.addProperty("code", code);
			for (String key : entry.keySet()) {
				JsonElement value = entry.get(key);
				sent.addProperty(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
			}
			out.add(sent);
		}
		if ("102".equals(code)) {
			// the campaign's share data goes along with the festival list, as entry 104
			JsonObject campaign = Seed.json("festivity.json").getAsJsonObject().getAsJsonObject("campaign");
			JsonObject share = new JsonObject();
			share.addProperty("title", campaign.get("title").getAsString());
			share.addProperty("des", campaign.get("content").getAsString());
			share.addProperty("href", r.base() + "public/www/dial.html");
			JsonObject sent = new JsonObject();
			sent.addProperty("code", "104");
			sent.addProperty("description", share.toString());
			out.add(sent);
		}
		return Reply.json(out);
	}

	/** The release offered now: the seed's, or the one a test set, with its download address. */
	static JsonObject currentRelease(Request r) {
		JsonObject release = seed("home_release.json", r).getAsJsonObject();
		String[] test = offered;
		if (test != null) {
			release.addProperty("version", test[0]);
			release.addProperty("importanttip", test[1]);
		}
		release.addProperty("url", r.base() + "public/phoneClient/" + release.get("file").getAsString());
		return release;
	}

	private static JsonObject versionEntry(Request r) {
		JsonObject release = currentRelease(r);
		JsonObject entry = new JsonObject();
		entry.add("description", release);
		return entry;
	}

	/** version.xml, or the update package: the zip of the release offered, of the seed's size. */
	private static Reply release(Request r) throws IOException {
		JsonObject release = currentRelease(r);
		String file = r.path.substring("public/phoneClient/".length());
		if ("version.xml".equals(file)) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n");
			for (String tag : new String[] { "version", "name", "url", "description", "importanttip" }) {
				xml.append("  <").append(tag).append('>').append(release.get(tag).getAsString()
						.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(tag).append(">\n");
			}
			return Reply.text("text/xml; charset=utf-8", xml.append("</info>\n").toString());
		}
		if (!file.equals(release.get("file").getAsString())) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(release.get("version").getAsString().getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("classes.dex"));
		byte[] body = new byte[release.get("size").getAsInt()];
		new Random(release.get("version").getAsString().hashCode()).nextBytes(body);
		zip.write(body);
		zip.close();
		return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	/** index/getCities/0?cityname=&citycode=: the depart cities with their businesses. */
	private static Reply cities(Request r) {
		String name = city(r.param("cityname", ""));
		String code = r.param("citycode", "");
		JsonArray out = new JsonArray();
		for (JsonElement e : seed("home_cities.json", r).getAsJsonArray()) {
			JsonObject city = e.getAsJsonObject();
			if (!name.isEmpty() ? name.equals(city(city.get("cityName").getAsString()))
					: code.isEmpty() || code.equals(city.get("citycode").getAsString())) {
				out.add(city);
			}
		}
		return Reply.json(out);
	}

	/** A city name without its "市", as the location and the seed may write it either way. */
	private static String city(String name) {
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	/** app/homenotice0?cityname=: {notice: [...]}, the city's notices and those for every city. */
	private static Reply notices(Request r) {
		String name = city(r.param("cityname", ""));
		JsonArray notices = new JsonArray();
		for (JsonElement e : seed("home_notices.json", r).getAsJsonArray()) {
			JsonObject notice = e.getAsJsonObject().deepCopy();
			String city = city(notice.remove("city").getAsString());
			if (city.isEmpty() || city.equals(name)) {
				notices.add(notice);
			}
		}
		JsonObject out = new JsonObject();
		out.add("notice", notices);
		return Reply.json(out);
	}

	/** public/www/images/<img>.png: a banner's image, one solid block in the banner's colour. */
	private static Reply image(Request r) throws IOException {
		String img = r.path.substring("public/www/images/".length()).replace(".png", "");
		for (JsonElement e : seed("home_phoneparams.json", r).getAsJsonObject().getAsJsonObject("102")
				.getAsJsonArray("description")) {
			JsonObject banner = e.getAsJsonObject();
			if (img.equals(banner.get("img").getAsString())) {
				return Reply.png(320, 120, Integer.decode(banner.get("color").getAsString()));
			}
		}
		return null;
	}
}
