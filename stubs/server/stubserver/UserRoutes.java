/*
 * Stand-in back-end (see StubServer): users, verification codes, login, profile, frequent
 * passengers, feedback.
 * - user/getRSAData/: the public half of an RSA key pair made when the server starts,
 *   {"module", "empoent"} in decimal; the passwords the app encrypts with it (RSA PKCS#1, Base64,
 *   URL-encoded once more for login) are decrypted with the private half; only a salted SHA-256
 *   hash of a password is kept.
 * - user/login, user/dynamiclogin (a code sent by user/senddynamicpassword), user/qqAndroidLogin/,
 *   user/sinaAndroidLogin/: the user in the app's VipUser form, the user id under the key "" that
 *   the app reads it from. A user who has not activated gets {"error":[..],"user":{"":id,..}}.
 * - user/register (an inactive user), user/sendverifycodetophone (a code to a phone),
 *   user/activephoneuser (the code activates; the answer adds FestivityRoutes.activation),
 *   user/sendcheckcodebyusername/0, user/checkusername_phone/0, user/modifypassword (a forgotten
 *   password: code, then the new password), user/updatepassword (old and new password; a new client
 *   token), user/checkphoneverifycode (binds the phone the code was sent to), user/updateuser.
 * - passenger/addPi_android/0, deletePi/0, updatePi, getPiList/0: a user's frequent passengers,
 *   known by their card number, which the app reads under "" as both the card number and the id.
 * - advice0: feedback.
 * Failures are the app's error form [{"key", "message"}].
 * Seed: user.json (users with plain passwords, hashed when loaded, and their passengers).
 *
 * Public for the other routes and the tests:
 * - user(userid): the user's fields as a Map (a copy: userid, username, phonenum, email,
 *   usernickname, realname, idnum, sex, cardtype, active (Boolean), clienttoken, openid), or null.
 * - userid(name): the id of the user with that user name, phone number or email, or null.
 * - signsIn(name, password): whether that password is the user's password now.
 * - lastCode(phone): the last code the server sent to that phone (as the user reads the SMS), or null.
 * - passengers(userid): the user's frequent passengers (copies: id, idnum, name, cardtype,
 *   phonenum, email, userid), in the order added.
 * - feedback(): the feedback received (copies: content, phone, usertoken), oldest first.
 *
 * For tests only: addUser(phone, password) makes an active user whose user name is that phone
 * number, as a registration and its activation do; it returns the user id.
 */
package stubserver;

import static stubserver.StubServer.Reply.error;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

import stubserver.StubServer.Reply;

public final class UserRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final KeyPair KEYS;
	/** User id -> user, in the order made. */
	private static final Map<String, User> USERS = new LinkedHashMap<String, User>();
	/** Phone -> the last code sent; and the codes not used yet. */
	private static final Map<String, String> SENT = new HashMap<String, String>();
	private static final Map<String, String> OPEN = new HashMap<String, String>();
	/** Users who proved a forgotten-password code and may set a new password once. */
	private static final Set<String> RESETTING = new HashSet<String>();
	private static final List<Map<String, String>> FEEDBACK = new ArrayList<Map<String, String>>();
	private static long nextId = 20001;

	static {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024, RANDOM);
			KEYS = generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (JsonElement e : Seed.json("user.json").getAsJsonObject().getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User(text(o, "userid"), text(o, "username"));
			u.password(text(o, "password"));
			u.phonenum = text(o, "phonenum");
			u.email = text(o, "email");
			u.usernickname = text(o, "usernickname");
			u.realname = text(o, "realname");
			u.idnum = text(o, "idnum");
			u.sex = text(o, "sex");
			u.cardtype = text(o, "cardtype");
			u.active = o.get("active").getAsBoolean();
			for (JsonElement p : o.getAsJsonArray("passengers")) {
				JsonObject po = p.getAsJsonObject();
				u.passengers.put(text(po, "idnum"), passenger(u.userid, text(po, "idnum"), text(po, "name"),
						text(po, "cardtype"), text(po, "phonenum"), text(po, "email")));
			}
			USERS.put(u.userid, u);
		}
	}

	private UserRoutes() {
	}

	static void register(StubServer server) {
		server.route("user/getRSAData/", r -> Reply.json(rsaData()));
		server.route("user/login", UserRoutes::login);
		server.route("user/dynamiclogin", UserRoutes::dynamicLogin);
		server.route("user/senddynamicpassword", UserRoutes::sendDynamic);
		server.route("user/sendverifycodetophone", UserRoutes::sendToPhone);
		server.route("user/register", UserRoutes::registerUser);
		server.route("user/activephoneuser", UserRoutes::activate);
		server.route("user/sendcheckcodebyusername/", UserRoutes::sendResetCode);
		server.route("user/checkusername_phone/", UserRoutes::checkResetCode);
		server.route("user/modifypassword", UserRoutes::resetPassword);
		server.route("user/updatepassword", UserRoutes::updatePassword);
		server.route("user/checkphoneverifycode", UserRoutes::bindPhone);
		server.route("user/updateuser", UserRoutes::updateUser);
		server.route("user/qqAndroidLogin/", r -> openLogin(r, "qq"));
		server.route("user/sinaAndroidLogin/", r -> openLogin(r, "sina"));
		server.route("passenger/addPi_android/", UserRoutes::addPassenger);
		server.route("passenger/deletePi/", UserRoutes::deletePassengers);
		server.route("passenger/updatePi", UserRoutes::updatePassenger);
		server.route("passenger/getPiList/", UserRoutes::listPassengers);
		server.route("advice0", UserRoutes::advice);
	}

	private static final class User {
		final String userid;
		String username;
		String salt;
		String hash;
		String phonenum;
		String email;
		String usernickname;
		String realname;
		String idnum;
		String sex;
		String cardtype;
		boolean active;
		String clienttoken;
		String openid;
		String referrer;
		/** Card number -> passenger, in the order added. */
		final Map<String, Map<String, String>> passengers = new LinkedHashMap<String, Map<String, String>>();

		User(String userid, String username) {
			this.userid = userid;
			this.username = username;
		}

		void password(String password) {
			salt = Long.toHexString(RANDOM.nextLong());
			hash = hash(salt, password);
		}

		boolean passwordIs(String password) {
			return password != null && hash != null && hash.equals(hash(salt, password));
		}
	}

	// ---- for the other routes and the tests

	public static synchronized Map<String, Object> user(String userid) {
		User u = userid == null ? null : USERS.get(userid);
		if (u == null) {
			return null;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userid", u.userid);
		m.put("username", u.username);
		m.put("phonenum", u.phonenum);
		m.put("email", u.email);
		m.put("usernickname", u.usernickname);
		m.put("realname", u.realname);
		m.put("idnum", u.idnum);
		m.put("sex", u.sex);
		m.put("cardtype", u.cardtype);
		m.put("active", u.active);
		m.put("clienttoken", u.clienttoken);
		m.put("openid", u.openid);
		return m;
	}

	public static synchronized String addUser(String phone, String password) {
		User u = new User(String.valueOf(nextId++), phone);
		u.password(password);
		u.phonenum = phone;
		u.email = "";
		u.realname = "";
		u.active = true;
		USERS.put(u.userid, u);
		return u.userid;
	}

	public static synchronized String userid(String name) {
		User u = find(name);
		return u == null ? null : u.userid;
	}

	public static synchronized boolean signsIn(String name, String password) {
		User u = find(name);
		return u != null && u.passwordIs(password);
	}

	public static synchronized String lastCode(String phone) {
		return SENT.get(phone);
	}

	public static synchronized List<Map<String, String>> passengers(String userid) {
		User u = userid == null ? null : USERS.get(userid);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (u != null) {
			for (Map<String, String> p : u.passengers.values()) {
				list.add(new LinkedHashMap<String, String>(p));
			}
		}
		return list;
	}

	public static synchronized List<Map<String, String>> feedback() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> f : FEEDBACK) {
			list.add(new LinkedHashMap<String, String>(f));
		}
		return list;
	}

	// ---- keys and passwords

	private static Map<String, String> rsaData() {
		RSAPublicKey key = (RSAPublicKey) KEYS.getPublic();
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("module", key.getModulus().toString());
		m.put("empoent", key.getPublicExponent().toString());
		return m;
	}

	/** The password the app encrypted, or null when it does not decrypt. */
	private static String decrypt(String sent) {
		if (sent == null || sent.isEmpty()) {
			return null;
		}
		try {
			// login URL-encodes the Base64 text once more than the form does; register does not
			String base64 = sent.indexOf('%') >= 0 ? URLDecoder.decode(sent, "UTF-8") : sent;
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String hash(String salt, String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
			return new BigInteger(1, d).toString(16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- codes

	private static String issue(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		SENT.put(phone, code);
		OPEN.put(phone, code);
		return code;
	}

	/** Uses the code when it is the open code sent to the phone. */
	private static boolean use(String phone, String code) {
		if (phone == null || code == null || !code.equals(OPEN.get(phone))) {
			return false;
		}
		OPEN.remove(phone);
		return true;
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("^1[3-9]\\d{9}$");
	}

	// ---- login

	private static User find(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (User u : USERS.values()) {
			if (name.equals(u.username) || name.equals(u.phonenum) || name.equals(u.email)) {
				return u;
			}
		}
		return null;
	}

	/** The user as the app's VipUser parser reads it. */
	private static Map<String, String> vipUser(User u) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("", u.userid);
		m.put("username", u.username);
		m.put("email", u.email);
		m.put("phonenum", u.phonenum);
		m.put("usernickname", u.usernickname);
		m.put("cardtype", u.cardtype);
		m.put("realname", u.realname);
		return m;
	}

	private static Reply signedIn(User u) {
		if (!u.active) {
			Map<String, String> user = new LinkedHashMap<String, String>();
			user.put("", u.userid);
			user.put("username", u.username);
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("error", Reply.errors("user.username", "用户没有激活"));
			answer.put("user", user);
			return Reply.json(answer);
		}
		return Reply.json(vipUser(u));
	}

	private static synchronized Reply login(Request r) {
		User u = find(r.param("user.username"));
		if (u == null) {
			return error("user.username", "用户不存在");
		}
		if (!u.passwordIs(decrypt(r.param("user.password")))) {
			return error("user.password", "用户名或密码错误");
		}
		return signedIn(u);
	}

	private static synchronized Reply dynamicLogin(Request r) {
		String phone = r.param("user.username");
		User u = find(phone);
		if (u == null) {
			return error("user.username", "该手机号未注册");
		}
		if (!use(phone, decrypt(r.param("user.dynamiccode")))) {
			return error("user.dynamiccode", "动态密码错误或已过期");
		}
		return signedIn(u);
	}

	private static synchronized Reply sendDynamic(Request r) {
		String phone = r.param("username");
		if (!isPhone(phone) || find(phone) == null) {
			return error("username", "该手机号未注册");
		}
		issue(phone);
		return ok("动态密码已发送至" + phone);
	}

	/** QQ or Weibo: the account the sign-in gave, made on its first login. */
	private static synchronized Reply openLogin(Request r, String site) {
		String openid = r.param("openid", "");
		if (openid.isEmpty()) {
			return error("openid", "第三方登录失败");
		}
		User u = null;
		for (User each : USERS.values()) {
			if ((site + ":" + openid).equals(each.openid)) {
				u = each;
			}
		}
		if (u == null) {
			u = new User(String.valueOf(nextId++), openid);
			u.openid = site + ":" + openid;
			u.active = true;
			USERS.put(u.userid, u);
		}
		u.usernickname = r.param("nickname", u.usernickname);
		u.sex = r.param("", u.sex);
		return Reply.json(vipUser(u));
	}

	// ---- registration

	private static synchronized Reply sendToPhone(Request r) {
		String phone = r.param("phonenum");
		if (!isPhone(phone)) {
			return error("phonenum", "手机号码格式不正确");
		}
		issue(phone);
		return ok("校验码已发送至" + phone);
	}

	private static synchronized Reply registerUser(Request r) {
		String name = r.param("user.username", "");
		String password = decrypt(r.param("user.password"));
		if (!isPhone(name)) {
			return error("user.username", "请输入11位有效手机号码");
		}
		if (password == null || !password.equals(decrypt(r.param("user.confirmpassword")))) {
			return error("user.password", "两次密码输入不一致");
		}
		User u = find(name);
		if (u != null && u.active) {
			return error("user.username", "该手机号已注册");
		}
		if (u == null) {
			u = new User(String.valueOf(nextId++), name);
			USERS.put(u.userid, u);
		}
		u.password(password);
		u.phonenum = r.param("user.phonenum", name);
		u.email = r.param("user.email", "");
		u.realname = r.param("user.realname", "");
		u.referrer = r.param("user.activecheck");
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("", u.userid);
		answer.put("username", u.username);
		answer.put("email", u.email);
		answer.put("phonenum", u.phonenum);
		return Reply.json(answer);
	}

	private static synchronized Reply activate(Request r) {
		User u = USERS.get(r.param("userid", ""));
		if (u == null) {
			u = find(r.param("username"));
		}
		if (u == null) {
			return error("userid", "用户不存在");
		}
		if (!use(u.phonenum, r.param("verifycode"))) {
			return error("verifycode", "校验码错误");
		}
		u.active = true;
		return Reply.json(withCampaign("激活成功", u.userid));
	}

	private static Map<String, Object> withCampaign(String message, String userid) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", true);
		answer.put("message", message);
		answer.putAll(FestivityRoutes.activation(userid));
		return answer;
	}

	// ---- passwords

	private static synchronized Reply sendResetCode(Request r) {
		User u = find(r.param("username"));
		if (u == null) {
			return error("username", "用户不存在");
		}
		if (u.active) {
			issue(u.phonenum);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("", u.userid);
		answer.put("active", u.active);
		answer.put("phoneNum", u.phonenum);
		return Reply.json(answer);
	}

	private static synchronized Reply checkResetCode(Request r) {
		User u = find(r.param("username"));
		if (u == null || !use(u.phonenum, r.param("checkcode"))) {
			return error("checkcode", "校验码错误");
		}
		RESETTING.add(u.userid);
		return ok("校验成功，请设置新密码");
	}

	private static synchronized Reply resetPassword(Request r) {
		User u = find(r.param("user.username"));
		String password = r.param("user.newpassword", "");
		if (u == null || !RESETTING.contains(u.userid)) {
			return error("user.username", "请先验证校验码");
		}
		if (password.isEmpty() || !password.equals(r.param("user.confirmpassword"))) {
			return error("user.newpassword", "两次密码输入不一致");
		}
		RESETTING.remove(u.userid);
		u.password(password);
		return ok("密码重置成功");
	}

	private static synchronized Reply updatePassword(Request r) {
		User u = USERS.get(r.param("user.id", ""));
		String password = r.param("user.newpassword", "");
		if (u == null) {
			return error("user.id", "用户不存在");
		}
		if (!u.passwordIs(r.param("user.password"))) {
			return error("user.password", "原密码错误");
		}
		if (password.isEmpty() || !password.equals(r.param("user.confirmpassword"))) {
			return error("user.newpassword", "两次密码输入不一致");
		}
		u.password(password);
		u.clienttoken = Long.toHexString(RANDOM.nextLong());
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("message", "密码修改成功");
		answer.put("clienttoken", u.clienttoken);
		answer.put("success", true);
		return Reply.json(answer);
	}

	// ---- profile and phone

	private static synchronized Reply bindPhone(Request r) {
		User u = USERS.get(r.param("userid", ""));
		String phone = r.param("phonenum");
		if (u == null) {
			return error("userid", "用户不存在");
		}
		User other = find(phone);
		if (other != null && other != u) {
			return error("phonenum", "该手机号已绑定其他账号");
		}
		if (!use(phone, r.param("verifycode"))) {
			return error("verifycode", "校验码错误");
		}
		u.phonenum = phone;
		return Reply.json(withCampaign("手机绑定成功", u.userid));
	}

	/** user.id, user.realname, two fields named "" (the card number, then the sex), user.usernickname. */
	private static synchronized Reply updateUser(Request r) {
		User u = USERS.get(r.param("user.id", ""));
		if (u == null) {
			return error("user.id", "用户不存在");
		}
		List<String> unnamed = r.values("");
		u.realname = r.param("user.realname", u.realname);
		u.usernickname = r.param("user.usernickname", u.usernickname);
		if (unnamed.size() == 2) {
			u.idnum = unnamed.get(0);
			u.sex = unnamed.get(1);
		}
		return ok("资料修改成功");
	}

	// ---- frequent passengers

	private static Map<String, String> passenger(String userid, String idnum, String name, String cardtype, String phonenum,
			String email) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("id", idnum);
		p.put("idnum", idnum);
		p.put("name", name);
		p.put("cardtype", cardtype == null || cardtype.isEmpty() ? "1" : cardtype);
		p.put("phonenum", phonenum);
		p.put("email", email == null ? "" : email);
		p.put("userid", userid);
		return p;
	}

	private static synchronized Reply addPassenger(Request r) {
		User u = USERS.get(r.param("passengerInfo.userid", ""));
		String idnum = r.param("passengerInfo.idnum", "");
		if (u == null) {
			return error("passengerInfo.userid", "请先登录");
		}
		if (idnum.isEmpty()) {
			return error("passengerInfo.idnum", "请输入证件号码");
		}
		if (u.passengers.containsKey(idnum)) {
			return error("passengerInfo.idnum", "该乘车人已存在");
		}
		Map<String, String> p = passenger(u.userid, idnum, r.param("passengerInfo.name", ""),
				r.param("passengerInfo.cardtype"), r.param("passengerInfo.phonenum", ""), "");
		u.passengers.put(idnum, p);
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("", idnum);
		answer.put("cardtype", p.get("cardtype"));
		answer.put("email", p.get("email"));
		answer.put("phonenum", p.get("phonenum"));
		answer.put("name", p.get("name"));
		answer.put("userid", u.userid);
		return Reply.json(answer);
	}

	private static synchronized Reply deletePassengers(Request r) {
		User u = USERS.get(r.param("userId", ""));
		int removed = 0;
		if (u != null) {
			for (String id : r.param("piIds", "").split(",")) {
				removed += u.passengers.remove(id.trim()) == null ? 0 : 1;
			}
		}
		if (removed == 0) {
			return error("piIds", "乘车人不存在");
		}
		return ok("删除成功");
	}

	private static synchronized Reply updatePassenger(Request r) {
		User u = USERS.get(r.param("passengerInfo.userid", ""));
		String id = r.param("passengerInfo.id", "");
		String idnum = r.param("passengerInfo.idnum", "");
		if (u == null || !u.passengers.containsKey(id)) {
			return error("passengerInfo.id", "乘车人不存在");
		}
		if (idnum.isEmpty()) {
			return error("passengerInfo.idnum", "请输入证件号码");
		}
		if (!idnum.equals(id) && u.passengers.containsKey(idnum)) {
			return error("passengerInfo.idnum", "该乘车人已存在");
		}
		Map<String, Map<String, String>> kept = new LinkedHashMap<String, Map<String, String>>();
		for (Map.Entry<String, Map<String, String>> e : u.passengers.entrySet()) {
			if (e.getKey().equals(id)) {
				kept.put(idnum, passenger(u.userid, idnum, r.param("passengerInfo.name", ""),
						r.param("passengerInfo.cardtype"), r.param("passengerInfo.phonenum", ""), e.getValue().get("email")));
			} else {
				kept.put(e.getKey(), e.getValue());
			}
		}
		u.passengers.clear();
		u.passengers.putAll(kept);
		return ok("修改成功");
	}

	private static synchronized Reply listPassengers(Request r) {
		User u = USERS.get(r.param("userId", ""));
		if (u == null) {
			return error("userId", "请先登录");
		}
		int size = Math.max(1, Integer.parseInt(r.param("size", "10")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(u.passengers.values());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : TicketRoutes.page(all, r.param("page"), String.valueOf(size))) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("", p.get("idnum"));
			row.put("name", p.get("name"));
			row.put("cardtype", p.get("cardtype"));
			row.put("email", p.get("email"));
			row.put("phonenum", p.get("phonenum"));
			rows.add(row);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("pagecount", (all.size() + size - 1) / size);
		answer.put("", rows);
		return Reply.json(answer);
	}

	// ---- feedback

	private static synchronized Reply advice(Request r) {
		String content = r.param("content", "");
		if (content.trim().isEmpty()) {
			return error("content", "请填写反馈内容");
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("content", content);
		f.put("phone", r.param("phone", ""));
		f.put("usertoken", r.param("usertoken", ""));
		FEEDBACK.add(f);
		return ok("感谢您的宝贵意见");
	}

	// ---- answers

	private static Reply ok(String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("message", message);
		answer.put("success", true);
		return Reply.json(answer);
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
