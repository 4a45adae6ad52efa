/*
 * Stand-in (see StubServer) for WeChat's OAuth web API, a sign-in service, which LoginApi reaches
 * after the WeChat SDK stand-in (WXAPIFactory) hands the app an auth code. Its base URL is the
 * system property wechat.api, which register() points at this server's prefix "wechat/".
 * The only code issued is the one the SDK stand-in hands out: the account named by the system
 * property coach.wechat.account, whose openid and nickname are that account.
 * - sns/oauth2/access_token (code): {"access_token", "expires_in", "openid"}; a new token each time.
 * - sns/userinfo (access_token, openid): the account's profile {"openid", "nickname", and its sex
 *   (0, not given) under the key "" that the app reads it from}.
 * An unknown code, token or openid gets WeChat's error form {"errcode", "errmsg"}.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Reply;

final class WechatRoutes {
	private WechatRoutes() {
	}

	private static final String PREFIX = "wechat/";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Access token -> the openid it was issued for. */
	private static final Map<String, String> TOKENS = new HashMap<String, String>();

	static void register(StubServer server) {
		System.setProperty("wechat.api", server.baseUrl() + PREFIX);
		server.route(PREFIX + "sns/oauth2/access_token", WechatRoutes::accessToken);
		server.route(PREFIX + "sns/userinfo", WechatRoutes::userInfo);
	}

	/**
	 * Ignores the appid, secret and grant_type that WeChat's access_token endpoint requires, and
	 * omits its refresh_token and scope fields.
	 */
	private static synchronized Reply accessToken(Request r) {
		String account = System.getProperty("coach.wechat.account", "");
		// The same code can be exchanged any number of times here, unlike WeChat, where a code
		// works only once.
		if (account.isEmpty() || !account.equals(r.param("code"))) {
			return error(40029, "invalid code");
		}
		String token = Long.toHexString(RANDOM.nextLong());
		TOKENS.put(token, account);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("access_token", token);
		m.put("expires_in", 7200);
		m.put("openid", account);
		return Reply.json(m);
	}

	private static synchronized Reply userInfo(Request r) {
		String openid = TOKENS.get(r.param("access_token", ""));
		if (openid == null) {
			return error(40001, "invalid credential, access_token is invalid or not latest");
		}
		if (!openid.equals(r.param("openid"))) {
			return error(40003, "invalid openid");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("openid", openid);
		m.put("nickname", openid);
		m.put("", 0);
		return Reply.json(m);
	}

	private static Reply error(int code, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("errcode", code);
		m.put("errmsg", message);
		return Reply.json(m);
	}
}
