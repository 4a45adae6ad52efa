/*
 * Stand-in back-end (see StubServer): help pages, notices, crash reports and the device report upload.
 * - app/noticepage/0?pagenum=&pagesize= (webBaseUrl): {totalpage, notice: [{title, overview, url,
 *   updatetime}]}, newest first from help_notices.json; a page past the last has an empty list;
 *   a page number or size that is not a positive number gives [{key, message}].
 * - public/www/<page>.html: the help pages of help_pages.json (one section per anchor), a notice's
 *   page (public/www/notice/<n>.html), and the campaign, banner and home notice pages that the
 *   home seeds (home_phoneparams.json, home_notices.json) name by url; the user id a page is
 *   opened with (suserid) shows on it.
 * - checkerror/?errorname= (apiBaseUrl): {success: true when a report of that name is stored};
 *   saveerror (POST errorLog.errorname, .applicationname, .function, .errorcode, .content,
 *   .priority): stores the report, {success, message}; an empty name or content is refused.
 * - g/d (POST application/octet-stream): a gzip'd message-pack value, the bank report upload; the
 *   server decodes it whole (200) or answers 400.
 * For tests: reports() gives each upload as decoded (arrays as List, maps as Map, strings, Long,
 * Double, Boolean), oldest first; errorLog(errorname) the stored crash report fields.
 */
package stubserver;

import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import stubserver.StubServer.Reply;

public final class HelpRoutes {
	private static final List<Object> REPORTS = Collections.synchronizedList(new ArrayList<Object>());
	private static final Map<String, Map<String, String>> ERRORS = new ConcurrentHashMap<String, Map<String, String>>();

	private HelpRoutes() {
	}

	/** Tests: the device reports uploaded to g/d, as decoded. */
	public static List<Object> reports() {
		synchronized (REPORTS) {
			return new ArrayList<Object>(REPORTS);
		}
	}

	/** Tests: the fields of the crash report stored under that name, or null. */
	public static Map<String, String> errorLog(String errorname) {
		return ERRORS.get(errorname);
	}

	static void register(StubServer server) {
		server.route("app/noticepage/", HelpRoutes::notices);
		server.route("public/www/", HelpRoutes::page);
		server.route("checkerror/", r -> Reply.json("{\"success\":" + ERRORS.containsKey(r.param("errorname", "")) + "}"));
		server.route("saveerror", HelpRoutes::saveError);
		server.route("g/d", HelpRoutes::report);
	}

	private static int positive(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** app/noticepage/0: one page of the notices, each with the address of its page. */
	private static Reply notices(Request r) {
		int pagenum = positive(r.param("pagenum", ""));
		int pagesize = positive(r.param("pagesize", ""));
		if (pagenum <= 0) {
			return error("pagenum", "页码不正确");
		}
		if (pagesize <= 0) {
			return error("pagesize", "每页条数不正确");
		}
		JsonArray all = Seed.json("help_notices.json").getAsJsonArray();
		JsonArray page = new JsonArray();
		for (int i = (pagenum - 1) * pagesize; i < all.size() && i < pagenum * pagesize; i++) {
			JsonObject notice = all.get(i).getAsJsonObject().deepCopy();
			notice.addProperty("url", r.base() + "public/www/notice/" + (i + 1) + ".html");
			page.add(notice);
		}
		JsonObject out = new JsonObject();
		out.addProperty("totalpage", (all.size() + pagesize - 1) / pagesize);
		out.add("notice", page);
		return Reply.json(out);
	}

	/** public/www/<name>.html: a page of the help, of a notice, or one the home seeds name. */
	private static Reply page(Request r) {
		String name = r.path.substring("public/www/".length());
		if (!name.endsWith(".html")) {
			return null;
		}
		JsonObject help = Seed.json("help_pages.json").getAsJsonObject().getAsJsonObject(name);
		if (help != null) {
			StringBuilder body = new StringBuilder();
			for (JsonElement e : help.getAsJsonArray("sections")) {
				JsonObject s = e.getAsJsonObject();
				body.append("<h2 id=\"").append(s.get("id").getAsString()).append("\">").append(s.get("title").getAsString())
						.append("</h2>\n<p>").append(s.get("text").getAsString()).append("</p>\n");
			}
			return html(r, help.get("title").getAsString(), body.toString());
		}
		String stem = name.substring(0, name.length() - ".html".length());
		if (stem.startsWith("notice/")) {
			JsonArray all = Seed.json("help_notices.json").getAsJsonArray();
			int n = positive(stem.substring("notice/".length()));
			if (n < 1 || n > all.size()) {
				return null;
			}
			JsonObject notice = all.get(n - 1).getAsJsonObject();
			return html(r, notice.get("title").getAsString(), "<p>" + notice.get("overview").getAsString() + "</p>\n<p>"
					+ notice.get("updatetime").getAsString() + "</p>\n");
		}
		JsonObject named = find(Seed.json("home_phoneparams.json"), stem, r.path);
		if (named == null) {
			named = find(Seed.json("home_notices.json"), stem, r.path);
		}
		if (named == null) {
			return null;
		}
		String text = named.has("des") ? named.get("des").getAsString()
				: named.has("overview") ? named.get("overview").getAsString() : "";
		return html(r, named.get("title").getAsString(), "<p>" + text + "</p>\n");
	}

	/** The first object in the seed whose url (or loadurl) names this page, as a name or a path after {server}, or null. */
	private static JsonObject find(JsonElement seed, String stem, String path) {
		if (seed.isJsonArray()) {
			for (JsonElement e : seed.getAsJsonArray()) {
				JsonObject found = find(e, stem, path);
				if (found != null) {
					return found;
				}
			}
		} else if (seed.isJsonObject()) {
			JsonObject o = seed.getAsJsonObject();
			for (String key : new String[] { "url", "loadurl" }) {
				if (o.has("title") && o.has(key) && o.get(key).isJsonPrimitive()
						&& (stem.equals(o.get(key).getAsString()) || path.equals(o.get(key).getAsString().replace("{server}", "")))) {
					return o;
				}
			}
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				JsonObject found = find(e.getValue(), stem, path);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Reply html(Request r, String title, String body) {
		String user = r.param("suserid", "");
		return Reply.text("text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head>\n<body>\n<div id=\"header\">" + title + "</div>\n<h1>" + title + "</h1>\n" + body
				+ (user.isEmpty() || "null".equals(user) ? "" : "<p>用户：" + user + "</p>\n") + "</body></html>\n");
	}

	/** saveerror: keeps the report under its name; a report must have a name and a content. */
	private static Reply saveError(Request r) {
		String name = r.param("errorLog.errorname", "");
		String content = r.param("errorLog.content", "");
		JsonObject out = new JsonObject();
		if (name.isEmpty() || content.isEmpty()) {
			out.addProperty("success", false);
			out.addProperty("message", "错误信息不能为空");
			return Reply.json(out);
		}
		Map<String, String> log = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (e.getKey().startsWith("errorLog.")) {
				log.put(e.getKey().substring("errorLog.".length()), e.getValue());
			}
		}
		ERRORS.put(name, log);
		out.addProperty("success", true);
		out.addProperty("message", "错误信息已保存");
		return Reply.json(out);
	}

	/** g/d: un-gzips and decodes the upload; the whole body must be one message-pack value. */
	private static Reply report(Request r) throws IOException {
		Object value;
		try {
			DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(r.body)));
			value = unpack(in);
			if (in.read() != -1) {
				return Reply.status(400, "trailing data after the report");
			}
		} catch (IOException | IllegalArgumentException e) {
			return Reply.status(400, "not a gzip'd message-pack report: " + e.getMessage());
		}
		REPORTS.add(value);
		return Reply.text("text/plain; charset=utf-8", "ok");
	}

	/** Reads one message-pack value. */
	static Object unpack(DataInputStream in) throws IOException {
		int b = in.readUnsignedByte();
		if (b <= 0x7f) {
			return (long) b;
		}
		if (b >= 0xe0) {
			return (long) (byte) b;
		}
		if (b >= 0x80 && b <= 0x8f) {
			return map(in, b & 0x0f);
		}
		if (b >= 0x90 && b <= 0x9f) {
			return array(in, b & 0x0f);
		}
		if (b >= 0xa0 && b <= 0xbf) {
			return string(in, b & 0x1f);
		}
		switch (b) {
		case 0xc0:
			return null;
		case 0xc2:
			return Boolean.FALSE;
		case 0xc3:
			return Boolean.TRUE;
		case 0xca:
			return (double) in.readFloat();
		case 0xcb:
			return in.readDouble();
		case 0xcc:
			return (long) in.readUnsignedByte();
		case 0xcd:
			return (long) in.readUnsignedShort();
		case 0xce:
			return in.readInt() & 0xffffffffL;
		case 0xcf:
		case 0xd3:
			return in.readLong();
		case 0xd0:
			return (long) in.readByte();
		case 0xd1:
			return (long) in.readShort();
		case 0xd2:
			return (long) in.readInt();
		case 0xd9:
			return string(in, in.readUnsignedByte());
		case 0xda:
			return string(in, in.readUnsignedShort());
		case 0xdb:
			return string(in, in.readInt());
		case 0xdc:
			return array(in, in.readUnsignedShort());
		case 0xdd:
			return array(in, in.readInt());
		case 0xde:
			return map(in, in.readUnsignedShort());
		case 0xdf:
			return map(in, in.readInt());
		default:
			throw new IllegalArgumentException("unknown type byte 0x" + Integer.toHexString(b));
		}
	}

	private static String string(DataInputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static List<Object> array(DataInputStream in, int size) throws IOException {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < size; i++) {
			list.add(unpack(in));
		}
		return list;
	}

	private static Map<Object, Object> map(DataInputStream in, int size) throws IOException {
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		for (int i = 0; i < size; i++) {
			map.put(unpack(in), unpack(in));
		}
		return map;
	}
}
