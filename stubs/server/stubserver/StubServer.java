/*
 * Stand-in for the coach-ticket back-end (and the payment server) that the app's HTTP calls reach.
 * It runs in-process on a free loopback port; the start and the tests point the app at it through
 * the system property coach.server. It keeps real state in the route modules and computes every
 * answer from the request and from the seed data in stubs/server/seed.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

	/** Answers one request; null means "not mine". */
	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	private static StubServer instance;

	private final HttpServer http;
	private final String baseUrl;
	/** Longest prefix first, so "user/login" wins over "user/". */
	private final Map<String, Route> routes = new TreeMap<String, Route>(Collections.reverseOrder());
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		HomeRoutes.register(this);
		TicketRoutes.register(this);
		UserRoutes.register(this);
		OrderRoutes.register(this);
		HelpRoutes.register(this);
		FestivityRoutes.register(this);
		PaymentRoutes.register(this);
		WepayRoutes.register(this);
		WechatRoutes.register(this);
		http.start();
	}

	/** Starts the server once per JVM and points the app's base URLs at it. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("coach.server", instance.baseUrl);
		}
		return instance;
	}

	public String baseUrl() {
		return baseUrl;
	}

	/** Registers a route for every path that starts with the prefix (no leading slash). */
	public void route(String pathPrefix, Route route) {
		routes.put(pathPrefix, route);
	}

	/** Every request served so far, oldest first. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
					exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
			requests.add(request);
			reply = dispatch(request);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.status(500, String.valueOf(e));
		}
		byte[] body = reply.body;
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private Reply dispatch(Request request) throws Exception {
		for (Map.Entry<String, Route> e : routes.entrySet()) {
			if (request.path.startsWith(e.getKey())) {
				Reply reply = e.getValue().handle(request);
				if (reply != null) {
					return reply;
				}
			}
		}
		return Reply.status(404, "no route for " + request.path);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** What the server answers. */
	public static final class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply json(Object value) {
			String text = value instanceof String ? (String) value : Seed.GSON.toJson(value);
			return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply text(String contentType, String text) {
			return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
		}

		/** A PNG image of one solid colour (0xRRGGBB). */
		public static Reply png(int width, int height, int rgb) throws IOException {
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(new Color(rgb));
			g.fillRect(0, 0, width, height);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return new Reply(200, "image/png", png.toByteArray());
		}

		public static Reply status(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		/** The app's error answer: a list of one {key: the field, message}. */
		public static Reply error(String key, String message) {
			return json(errors(key, message));
		}

		/** That list, for an answer that carries it in a field. */
		public static List<Map<String, String>> errors(String key, String message) {
			Map<String, String> e = new LinkedHashMap<String, String>();
			e.put("key", key);
			e.put("message", message);
			return Collections.singletonList(e);
		}
	}
}
