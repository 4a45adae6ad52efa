/*
 * Sends GET, POST and PUT requests and returns the response body as a string. Each public method
 * appends token, clienttype and usertoken parameters to the caller's list, builds a fresh client
 * with fixed timeouts, sets the shared headers and reads the reply, unzipping it when the server
 * reports gzip. GET carries the parameters in the query string, while POST and PUT send them as a
 * UTF-8 form body, and only POST adds deviceid. The token values depend on
 * CoachGlobals.isRefreshing and the stored VipUser.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.bean.VipUser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http操作助手类
 *
 */
public class HttpHelper {

	/**
	 * get请求
	 * 
	 * @param url  请求的url
	 * @param params 请求的参数
	 * @return String
	 */
    public static String get(String url,List<NameValuePair> params) throws Exception {
		// The token JSON holds an empty clienttoken unless CoachGlobals.isRefreshing is true.
		String tokenString = buildTokenJson();
		// A null list is replaced with a new one. A non-null list belongs to the caller and gains
		// the extra entries, so reusing it for a second request repeats them.
		if(params == null){
			params = new ArrayList<NameValuePair>();
		}
		VipUser vipUser = MyApplication.initUserStore().a(VipUser.class);
		// usertoken is sent on every request and is taken from the stored VipUser regardless of
		// the refresh flag.
		String usertoken = vipUser.getClienttoken();
		params.add(new BasicNameValuePair("token", tokenString));
		params.add(new BasicNameValuePair("clienttype", "android"));
		params.add(new BasicNameValuePair("usertoken", usertoken));
    	
		AppLog.fastDebug(url);
		// The URL is logged before the query string is added, so parameter values such as the
		// tokens are not passed to fastDebug.
		url = appendQueryParams(url, params);
		//DefaultHttpClient是一个接口的实现类，用于发送网络请求访问资源毕调用已配置的http客户端
		DefaultHttpClient client = createClient();
		//HttpGet请求相当于一个网络请求网址的浏览器
		HttpRequestBase httpMethod = new HttpGet();
		httpMethod.setURI(new URI(url));
		addHeaders(httpMethod);
		return readResponse(client, httpMethod);
    }

	/**
	 * post请求
	 * 
	 * @param url 请求的url
	 * @param params 请求的参数
	 * @return String
	 */
	public static String post(String url, List<NameValuePair> params) throws Exception {

		String tokenString = buildTokenJson();
		if(params == null){
			params = new ArrayList<NameValuePair>();
		}
		VipUser vipUser = MyApplication.initUserStore().a(VipUser.class);
		String usertoken = vipUser.getClienttoken();
		params.add(new BasicNameValuePair("token", tokenString));
		params.add(new BasicNameValuePair("clienttype", "android"));
		params.add(new BasicNameValuePair("usertoken", usertoken));

		AppLog.fastDebug(url);
		//DefaultHttpClient是一个接口的实现类，用于发送网络请求访问资源毕调用已配置的http客户端
		DefaultHttpClient client = createClient();
		HttpRequestBase httpMethod;
		httpMethod = new HttpPost(new URI(url));
		// deviceid is added after the shared parameters, and only for POST.
		params.add(new BasicNameValuePair("deviceid", MyApplication.deviceId));
		// All parameters are form-encoded as UTF-8 in the request body; the URL itself carries no
		// query string.
		HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		((HttpPost)httpMethod).setEntity(entity);
		addHeaders(httpMethod);
		return readResponse(client, httpMethod);

	}

	/**
	 * Put请求
	 * @param url
	 * @param params
	 * @return
	 */
	public static String put(String url, List<NameValuePair> params) throws Exception {
		String tokenString = buildTokenJson();
        if(params == null){
            params = new ArrayList<NameValuePair>();
        }
		VipUser vipUser = MyApplication.initUserStore().a(VipUser.class);
		String usertoken = vipUser.getClienttoken();
		params.add(new BasicNameValuePair("token", tokenString));
		params.add(new BasicNameValuePair("clienttype", "android"));
		params.add(new BasicNameValuePair("usertoken", usertoken));

        AppLog.fastDebug(url);
		//DefaultHttpClient是一个接口的实现类，用于发送网络请求访问资源毕调用已配置的http客户端
        DefaultHttpClient client = createClient();
        HttpRequestBase httpMethod;
        // PUT sends the same form body as POST, but without deviceid.
        httpMethod = new HttpPut(new URI(url));
        HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        ((HttpPut)httpMethod).setEntity(entity);
        addHeaders(httpMethod);
        return readResponse(client, httpMethod);
    }
	
	/**
	 * 将get请求的参数添加到url中
	 * @param url
	 * @param params
	 * @return
	 */
	private static String appendQueryParams(String url,
			List<NameValuePair> params) throws Exception {
		// 添加Get参数
		if (params != null) {
			// Builds key=value pairs joined by "&". Values are URL-encoded as UTF-8 and null
			// becomes empty, while names are used as given. For example, [a=1, b=null, c="x y"]
			// gives url?a=1&b=&c=x+y.
			StringBuffer sb = new StringBuffer();
			for (NameValuePair param : params) {
				String key = param.getName();
				String value = param.getValue();
				if (value == null) {
					value = "";
				}
				sb.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
			}
			// The trailing "&" is dropped; an empty list still yields a URL ending in a bare "?".
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			url = url + "?" + sb.toString();
		}
		return url;
	}

	/**
	 * 请求数据
	 * @param client
	 * @param httpMethod
	 * @return
	 */
	private static String readResponse(DefaultHttpClient client,
			HttpRequestBase httpMethod) throws Exception {
		// The call blocks the calling thread for up to the client's timeouts, and the body is
		// returned whatever the status code is.
		HttpResponse response = client.execute(httpMethod);
		HttpEntity entity = response.getEntity();
		InputStream inputStream = entity.getContent();

		Header[] encodings = response.getHeaders("Content-Encoding");
		// Every Content-Encoding header is checked, and each header whose value is gzip wraps the
		// stream once more.
		for (Header header : encodings) {
			if ("gzip".equalsIgnoreCase(header.getValue())) {
				inputStream = new GZIPInputStream(inputStream);
			}
		}

		// The platform default charset is used, and lines are joined with no separator, so line
		// breaks in the body are lost.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		StringBuffer sb = new StringBuffer("");
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * 添加请求头
	 * @param httpMethod
	 */
	private static void addHeaders(HttpRequestBase httpMethod) {

			httpMethod.setHeader("accept", "application/json,");
			httpMethod.setHeader("Accept-Encoding", "gzip");
			httpMethod.setHeader("clienttype", "android");
			String clientToken = "";
			if(CoachGlobals.isRefreshing) {
				VipUser vipUser = MyApplication.initUserStore().a(VipUser.class);
				clientToken = vipUser.getClienttoken();
			}
			httpMethod.setHeader("clienttoken", clientToken);

	}
	/**
     * 构建并获取请求token串的json
     * @return
     */
    private static String buildTokenJson(){
		// With the flag false, this yields an object whose clienttype is "android" and whose
		// clienttoken is empty.
		String clientToken = "";
		if(CoachGlobals.isRefreshing) {
			VipUser vipUser = MyApplication.initUserStore().a(VipUser.class);
			clientToken = vipUser.getClienttoken();
		}

		JSONObject tokenMap = new JSONObject();
    	try {
    		tokenMap.put("clienttype","android");
    		tokenMap.put("clienttoken",clientToken);
    	}
    	catch(JSONException e){
        }
    	return tokenMap.toString();
    }

	/**
	 * 创建客户端
	 * @return DefaultHttpClient
	 */
	private static DefaultHttpClient createClient() {
		// A new client per call means no connection pool or cookie store is shared between
		// requests. The connect timeout is 30000 ms and the socket read timeout is 60000 ms.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParameters = client.getParams();
		httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
		httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
		client.setParams(httpParameters);
		return client;
	}
}
