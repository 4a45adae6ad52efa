/*
 * Sends one request each through get, post and put to the stub server, each tagged with a unique
 * parameter so sent can find it among all recorded requests. Signed out, the GET carries a token
 * JSON with an empty client token, a clienttype parameter and header, gzip acceptance and no
 * deviceid. Signed in with a token and with the refresh flag set, both POST and PUT carry
 * usertoken, and only POST adds the device id.
 */
package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import apphost.AppTest;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

import stubserver.Request;
import stubserver.StubServer;

public class HttpHelperTest extends AppTest {

	private static List<NameValuePair> mark(String key, String value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(key, value));
		return params;
	}

	private static Request sent(String key, String value) {
		for (Request r : StubServer.start().requests()) {
			if (value.equals(r.param(key))) {
				return r;
			}
		}
		// A missing request gives null, and the caller's next assertion then throws
		// NullPointerException.
		return null;
	}

	@Test
	public void getSendsTheTokenFieldsInTheQueryPostAndPutInTheForm() throws Exception {
		HttpHelper.get(ApiUrls.apiBaseUrl + "checkerror/", mark("errorname", "get-shape"));
		Request get = sent("errorname", "get-shape");
		assertEquals("GET", get.method);
		assertEquals("{\"clienttype\":\"android\",\"clienttoken\":\"\"}", get.param("token"));
		assertEquals("android", get.param("clienttype"));
		assertEquals("android", get.header("clienttype"));
		assertEquals("gzip", get.header("Accept-Encoding"));
		assertEquals("", get.header("clienttoken"));
		assertNull(get.param("deviceid"));

		PrefsStore store = MyApplication.initUserStore();
		// Whatever a returns for VipUser.class is put back in the finally block, so later tests
		// see the same user state.
		VipUser before = store.a(VipUser.class);
		VipUser user = new VipUser();
		user.setUserid("8801");
		user.setClienttoken("tk-8801");
		store.a(user);
		// A static flag shared across tests, so it is reset in finally together with the user.
		CoachGlobals.isRefreshing = true;
		try {
			HttpHelper.post(ApiUrls.apiBaseUrl + "saveerror", mark("errorLog.errorname", "post-shape"));
			HttpHelper.put(ApiUrls.apiBaseUrl + "checkerror/", mark("errorname", "put-shape"));
		} finally {
			CoachGlobals.isRefreshing = false;
			store.a(before);
		}
		Request post = sent("errorLog.errorname", "post-shape");
		assertEquals("POST", post.method);
		assertEquals("{\"clienttype\":\"android\",\"clienttoken\":\"tk-8801\"}", post.param("token"));
		assertEquals("tk-8801", post.param("usertoken"));
		assertEquals("tk-8801", post.header("clienttoken"));
		assertEquals(MyApplication.deviceId, post.param("deviceid"));
		Request put = sent("errorname", "put-shape");
		assertEquals("PUT", put.method);
		assertEquals("tk-8801", put.param("usertoken"));
		assertNull(put.param("deviceid"));
	}
}
