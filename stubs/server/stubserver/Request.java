/* Stand-in back-end (see StubServer): one HTTP request as the stub server saw it. */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
	public final String method;
	/** The path without its leading slash, for example "user/login". */
	public final String path;
	/** Query and form fields; a field sent twice keeps its last value. */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Every value of each field, in the order sent. */
	private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
	public final Map<String, List<String>> headers;
	public final byte[] body;

	Request(String method, URI uri, Map<String, List<String>> headers, byte[] body) {
		this.method = method;
		this.path = uri.getRawPath().substring(1);
		this.headers = headers;
		this.body = body;
		parse(uri.getRawQuery());
		List<String> type = headers.get("Content-Type");
		if (type != null && type.get(0).startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void parse(String encoded) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = decode(eq < 0 ? "" : pair.substring(eq + 1));
			params.put(key, value);
			values.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server's address as the app reached it: http://host:port/. */
	public String base() {
		return "http://" + header("Host") + "/";
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? fallback : v;
	}

	/** Every value of the field, in the order sent. */
	public List<String> values(String name) {
		return values.getOrDefault(name, Collections.<String>emptyList());
	}

	/** The header's first value, or null. */
	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return method + " /" + path + " " + params;
	}
}
