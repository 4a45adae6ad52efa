// Stand-in for the network library's NetClient (outside code, no registry serves it).
package com.talrinor.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrinor.maframe.Result;
import com.talrinor.maframe.TypedResult;
import com.talrinor.maframe.cache.ImageMemoryCache;
import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.protocol.CPProtocol;
import com.talrinor.network.protocol.CPProtocolAction;
import com.talrinor.network.protocol.CPProtocolGroup;
import com.talrinor.network.protocol.Request;
import com.talrinor.network.protocol.RequestParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Protocol client: posts a request's form fields to the URL of its protocol action, reads the
 * reply envelope {"resultCode":0,"resultMsg":"...","resultData":...} and hands back the data parsed
 * into the action's response type; also loads images through a memory cache. Network work runs on
 * its own thread; callbacks are made from that thread.
 */
public class NetClient {

	/** Message of the failure result when the server cannot be reached or answers nonsense. */
	public static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

	protected static ImageMemoryCache imageCache = null;

	protected static final AsyncClient asyncClient = new AsyncClient();

	/** The actions of all protocols added with addProtocol. */
	public static final CPProtocolGroup payProtocol = new CPProtocolGroup();

	protected Context mContext = null;

	public NetClient() {
	}

	public NetClient(Context context) {
		mContext = context;
	}

	public static void addProtocol(CPProtocol protocol) {
		protocol.load(payProtocol);
	}

	/** Posts the request and waits for the parsed reply. */
	public <DataType, MessageType> TypedResult<DataType, MessageType> payExecute(RequestParam requestParam) {
		try {
			return parseResponse(requestParam, asyncClient.post(payProtocol.buildRequest(requestParam, requestParam)));
		} catch (IOException e) {
			return errorResult();
		}
	}

	/** Posts the request on a worker thread; the callback gets the parsed Result. */
	public <DataType, MessageType> void payExecute(RequestParam requestParam, Callbackable<Result<DataType>> callback) {
		new TypedProtocolTask<DataType, MessageType>(mContext, requestParam, callback).execute();
	}

	/** Posts the request on a worker thread; the callback gets the reply body unparsed. */
	public void rawPayExecute(final RequestParam requestParam, final Callbackable<String> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				try {
					body = asyncClient.post(payProtocol.buildRequest(requestParam, requestParam));
				} catch (IOException e) {
					JsonObject error = new JsonObject();
					error.addProperty("resultCode", -1);
					error.addProperty("resultMsg", NETWORK_ERROR);
					body = error.toString();
				}
				callback.callback(body);
			}
		}, "rawPayExecute").start();
	}

	/** Loads the image at url (from the cache when it holds it); the callback gets a Result with the Bitmap. */
	public void loadImage(final String url, final Callbackable callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Result<Bitmap> result = new Result<Bitmap>();
				Bitmap bitmap = imageCache != null ? imageCache.get(url) : null;
				if (bitmap == null) {
					try {
						HttpURLConnection connection = asyncClient.open(url);
						InputStream in = connection.getInputStream();
						try {
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
							connection.disconnect();
						}
					} catch (IOException e) {
						bitmap = null;
					}
					if (bitmap != null && imageCache != null) {
						imageCache.put(url, bitmap);
					}
				}
				if (bitmap == null) {
					result.code = -1;
					result.message = NETWORK_ERROR;
				}
				result.obj = bitmap;
				callback.callback(result);
			}
		}, "loadImage").start();
	}

	/**
	 * Reads a reply envelope: resultCode 0 gives a successful result whose obj is resultData read as
	 * the response type of the request's action (resultData may also be a string holding the JSON);
	 * any other code gives a failure with resultMsg.
	 */
	@SuppressWarnings("unchecked")
	public static <DataType, MessageType> TypedResult<DataType, MessageType> parseResponse(RequestParam requestParam, String body) {
		TypedResult<DataType, MessageType> result = new TypedResult<DataType, MessageType>();
		try {
			JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
			result.code = envelope.has("resultCode") ? envelope.get("resultCode").getAsInt() : -1;
			JsonElement message = envelope.get("resultMsg");
			result.message = message != null && !message.isJsonNull() ? message.getAsString() : null;
			if (result.code == Result.SUCCESS) {
				CPProtocolAction action = CPProtocolGroup.getAction(requestParam.getClass());
				JsonElement data = envelope.get("resultData");
				if (data != null && data.isJsonPrimitive()) {
					data = JsonParser.parseString(data.getAsString());
				}
				if (action != null && data != null && !data.isJsonNull()) {
					result.obj = (DataType) new Gson().fromJson(data, action.responseType);
				}
			}
		} catch (RuntimeException e) {
			return errorResult();
		}
		return result;
	}

	static <DataType, MessageType> TypedResult<DataType, MessageType> errorResult() {
		TypedResult<DataType, MessageType> result = new TypedResult<DataType, MessageType>();
		result.code = -1;
		result.message = NETWORK_ERROR;
		return result;
	}

	/**
	 * Posts a request on a worker thread and hands the reply to its response handler.
	 */
	public static class TypedProtocolTask<DataType, MessageType> {

		protected final Context context;
		protected final RequestParam requestParam;
		protected final Callbackable<Result<DataType>> responseCallback;

		public TypedProtocolTask(Context context, RequestParam requestParam, Callbackable<Result<DataType>> callback) {
			this.context = context;
			this.requestParam = requestParam;
			this.responseCallback = callback;
		}

		/** The request to post; by default the parameter's own fields to its action's URL. */
		protected Request buildRequest() {
			return payProtocol.buildRequest(requestParam, requestParam);
		}

		protected ProtocolResponseHandler<DataType, MessageType> getResponseHandler() {
			return new ProtocolResponseHandler<DataType, MessageType>(requestParam, responseCallback);
		}

		public void execute() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ProtocolResponseHandler<DataType, MessageType> handler = getResponseHandler();
					String body;
					try {
						body = asyncClient.post(buildRequest());
					} catch (IOException | RuntimeException e) {
						handler.deliver(NetClient.<DataType, MessageType>errorResult());
						return;
					}
					handler.handleResponse(body);
				}
			}, "TypedProtocolTask").start();
		}
	}

	/**
	 * Parses a reply and calls back with it, unless onSuccess takes a successful result over.
	 */
	public static class ProtocolResponseHandler<DataType, MessageType> {

		protected final RequestParam requestParam;
		protected final Callbackable callback;

		public ProtocolResponseHandler(RequestParam requestParam, Callbackable callback) {
			this.requestParam = requestParam;
			this.callback = callback;
		}

		/** Sees a successful result first; true means it was handled and no callback follows. */
		protected boolean onSuccess(TypedResult<DataType, MessageType> result) {
			return false;
		}

		final void handleResponse(String body) {
			TypedResult<DataType, MessageType> result = parseResponse(requestParam, body);
			if (result.code == Result.SUCCESS && onSuccess(result)) {
				return;
			}
			deliver(result);
		}

		final void deliver(TypedResult<DataType, MessageType> result) {
			if (callback != null) {
				callback.callback(result);
			}
		}
	}

	/**
	 * HTTP client of all NetClients; an SSL socket factory set here is used for https.
	 */
	public static final class AsyncClient {

		private javax.net.ssl.SSLSocketFactory sslSocketFactory = null;

		/** Uses the given factory (for example one that pins the server's key) for https. */
		public void setSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory factory) {
			sslSocketFactory = factory != null ? new LayeredSocketFactory(factory) : null;
		}

		HttpURLConnection open(String url) throws IOException {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			}
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			return connection;
		}

		/** Posts the request's fields form-encoded (UTF-8) and returns the reply body. */
		public String post(Request request) throws IOException {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> field : request.params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			byte[] bytes = form.toString().getBytes("UTF-8");
			HttpURLConnection connection = open(request.url);
			try {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.close();
				if (connection.getResponseCode() / 100 != 2) {
					throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.url);
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
				}
				in.close();
				return new String(buffer.toByteArray(), "UTF-8");
			} finally {
				connection.disconnect();
			}
		}
	}

	/** Lets an https connection open its sockets through a layered (Apache) SSL socket factory. */
	private static final class LayeredSocketFactory extends javax.net.ssl.SSLSocketFactory {

		private final org.apache.http.conn.ssl.SSLSocketFactory factory;
		private final javax.net.ssl.SSLSocketFactory defaults = (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();

		LayeredSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory factory) {
			this.factory = factory;
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return factory.createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException {
			return createSocket(new Socket(host, port), host, port, true);
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			return createSocket(new Socket(host, port), host.getHostName(), port, true);
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			return createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return defaults.getDefaultCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return defaults.getSupportedCipherSuites();
		}
	}
}
