/*
 * Builds and sends login-related requests: WeChat token and user-info lookups, account binding,
 * verification codes, password reset and update, RSA-encrypted password login and parameter lists.
 * Each method packs form pairs and calls the shared RequestSender with a callback from this
 * package that holds a reference back here; for example, the WeChat token reply returns into
 * fetchWeChatUserInfo. Several sends keep their result in the inherited future field. cancel stops
 * the shared client, and encryptAndLogin checks that before posting the login.
 */
package cn.ralledor.phone.user.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.RsaUtil;
import cn.ralledor.phone.app.util.Base64Util;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.handler.LoginHandlerBase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与登录密码相关api
 */

public class LoginApi extends LoginHandlerBase {

	/**
	 * Shared by every request this instance sends. cancel and the isCancelled checks, both here
	 * and in the callbacks, act on it.
	 */
	RequestSender client = new RequestSender();
	/**
	 * Base for the WeChat calls. It is read once at class load from the wechat.api system
	 * property, with a built-in default.
	 */
	static String weChatApiUrl = System.getProperty("wechat.api", "https://api.weixin.qq.com/");

	/**
	 * 获取微信第三方TOKEN
	 *
	 * @param context
	 * @param appId
	 * @param appSecret
	 * @param code
	 * @param listener
	 */
	public void requestWeChatToken(Context context, String appId, String appSecret, String code, LoginHandler listener) {

		// The pairs follow an OAuth authorization-code exchange: app id, secret, the code argument
		// and a fixed grant type.
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appid", appId));
		nvps.add(new BasicNameValuePair("secret", appSecret));
		nvps.add(new BasicNameValuePair("code", code));
		nvps.add(new BasicNameValuePair("grant_type", "authorization_code"));

		postWeChatToken(nvps, listener);

	}

	protected void postWeChatToken(ArrayList<NameValuePair> nvps, Handler listener) {
		// WeChatTokenCallback hands the reply body to fetchWeChatUserInfo unless client was
		// cancelled in between.
		client.send(0, weChatApiUrl + "sns/oauth2/access_token", nvps,
				new WeChatTokenCallback(this,listener));

	}

	/**
	 * 根据用户微信TOKEN 获取用户信息
	 *
	 * @param listener
	 * @param content
	 */
	public void fetchWeChatUserInfo(Handler listener, String content) {

		try {
			// content is the token reply and must hold both access_token and openid. If either is
			// missing, the JSONException is only printed; no request is sent and no Handler
			// message follows.
			JSONObject jObject = new JSONObject(content);

			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("access_token", jObject.getString("access_token")));
			nvps.add(new BasicNameValuePair("openid", jObject.getString("openid")));

			client.send(0, weChatApiUrl + "sns/userinfo", nvps, new OpenIdCallback(this,listener));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定微信账号
	 *
	 * @param openId
	 * @param headPic
	 * @param nickName
	 * @param listener
	 */
	public void bindWeChatAccount(String openId, String headPic, String nickName, Handler listener) {

		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("openid", openId));
		nvps.add(new BasicNameValuePair("", headPic));
		nvps.add(new BasicNameValuePair("nickname", nickName));

		// Posts to ApiUrls.qqLoginUrl and keeps the send result in future; JsonCheckCallback
		// reports to the listener.
		future = client.send(1, ApiUrls.qqLoginUrl, nvps, new JsonCheckCallback(this,listener));

	}

	/**
	 * @param openId
	 * @param headPic
	 * @param nickName
	 * @param listener
	 */
	public void bindWeChatLogin(String openId, String headPic, String nickName, LoginHandler listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("openid", openId));
		nvps.add(new BasicNameValuePair("", headPic));
		nvps.add(new BasicNameValuePair("nickname", nickName));
		// Sends the same three pairs as bindWeChatAccount, but to ApiUrls.sinaLoginUrl with an
		// ErrorMessageCallback.
		future = client.send(1, ApiUrls.sinaLoginUrl, nvps, new ErrorMessageCallback(this,listener));

	}

	/**
	 * Every field except an empty email is required. A missing key throws before anything is
	 * stored or posted, and the whole reply is then read as an error reply by handleLoginResponse.
	 */
	public void parseVipUser(Handler handler, String res) {
		try {
			JSONObject jsonObject = new JSONObject(res);
			VipUser vipuser = new VipUser();
			vipuser.setUserid(jsonObject.getString(""));
			vipuser.setUsername(jsonObject.getString("username"));
			if (TextUtils.isEmpty(jsonObject.getString("email"))) {
				vipuser.setEmail(null);
			} else {
				vipuser.setEmail(jsonObject.getString("email"));
			}
			vipuser.setPhonenum(jsonObject.getString("phonenum"));
			vipuser.setSex(jsonObject.getString(""));
			vipuser.setUsernickname(jsonObject.getString("usernickname"));
			vipuser.setCardtype(jsonObject.getString("cardtype"));
			vipuser.setRealname(jsonObject.getString("realname"));
			vipuser.setIdnum(jsonObject.getString(""));

			MyApplication.initUserStore().a(vipuser);

			// Code 3 maps to onLoginSuccess in LoginHandler, whose cast expects exactly this
			// VipUser.
			Message msg = handler.obtainMessage();
			msg.obj = vipuser;
			msg.what = 3;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handleLoginResponse(res, handler);
		}

	}

	/**
	 * 向服务器申请发送校验码
	 *
	 * @param name
	 *            （电话和邮箱）
	 * @param listener
	 */
	public void loginWithUsername(String name, LoginHandler listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("username", name));
		nvps.add(new BasicNameValuePair("ismock", "0"));
		// Sends the name with ismock set to 0; the reply goes to ResetPasswordCallback, and the
		// send is kept in future.
		future = client.send(0, ApiUrls.sendCheckCodeUrl, nvps, new ResetPasswordCallback(this,listener));
	}

	public void requestPhoneCode(String number, LoginHandler listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("phonenum", number));
		// Uses MessageCallback and stores the send in future. UserAccountApi.verifyPhone also
		// reaches the server through this method.
		future = client.send(1, ApiUrls.sendVerifyCodeUrl, nvps, new MessageCallback(this,listener));
	}

	public void resetPassword(String checkcode, String newPassword, String userName, LoginHandler listener) {
		postResetPassword(checkcode, newPassword, userName, listener);
	}

	protected void postResetPassword(String checkcode, String newPassword, String userName, Handler listener) {
		// Requests ApiUrls.rsaDataUrl with no form pairs. LoginCallback carries the check code,
		// new password and user name until the reply arrives.
		future = client.send(0, ApiUrls.rsaDataUrl, null,
				new LoginCallback(this,listener, checkcode, newPassword, userName));
	}

	// 加密密码后登录
	void encryptAndLogin(JSONObject jsonObject, String username, String loginPassword, String clientToken,
			Handler listener) throws JSONException {
		// rsa加密
		String mModule = jsonObject.getString("module");
		// module and empoent from the reply build the RSA public key. If either is missing, a
		// JSONException leaves this method before the try, so the catch below does not report it.
		String mPrivate = jsonObject.getString("empoent");
		try {
			// The password is turned into bytes in the platform default charset, RSA-encrypted
			// with that key, Base64-encoded, and finally URL-encoded as UTF-8.
			String encryPassword = URLEncoder.encode(
					Base64Util.encode(RsaUtil.encrypt(RsaUtil.createPublicKey(mModule, mPrivate), loginPassword.getBytes())),
					"UTF-8");

			if (TextUtils.isEmpty(encryPassword)) {
				throw new Exception("密码加密出现问题");
			}

			// If client was cancelled before this point, the login is not posted and the listener
			// receives nothing.
			if (!client.isCancelled()) {
				submitLogin(username, encryPassword, clientToken, listener);
			}

		} catch (Exception e) {
			// Any failure in encryption or encoding, including the empty-result check above, calls
			// sendSuccess on the listener and shows the default message instead of posting the
			// login.
			sendSuccess(listener, "");
			showDefaultMessage();
			e.printStackTrace();
		}
	}

	// 登录密码
	private void submitLogin(String userName, String password, String clientToken, Handler listener) {

		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("user.username", userName));
		nvps.add(new BasicNameValuePair("clientinfo", clientToken));
		String url;
		// When CoachGlobals.isNetworkAvailable is true, the value goes to loginUrl as
		// user.password. When it is false, the value goes to the dynamic-login path as
		// user.dynamiccode, so the meaning of the password argument depends on that flag.
		if (CoachGlobals.isNetworkAvailable) {
			url = ApiUrls.loginUrl;
			nvps.add(new BasicNameValuePair("user.password", password));
		} else {
			url = ApiUrls.webBaseUrl + "user/dynamiclogin";
			nvps.add(new BasicNameValuePair("user.dynamiccode", password));
		}
		client.send(1, url, nvps, new SimpleCallback(this,listener));
	}

	/**
	 * Reads the first error message from a reply shaped either as an object with an error array
	 * and a user object, or as a bare array of message objects. The finally block always toasts
	 * the message and posts exactly one Handler message.
	 */
	private void handleLoginResponse(String result, Handler handler) {
		String message = "";
		JSONArray jsonArray;
		JSONObject jsonObject;

		String loginId = "";
		try {
			jsonObject = new JSONObject(result);
			JSONArray errors = jsonObject.getJSONArray("error");
			int count = errors.length();
			if (count > 0) {
				// The loop runs at most once, so only the first error entry's message is kept.
				for (int i = 0; i < 1; i++) {
					JSONObject jsonObject2 = errors.getJSONObject(i);
					jsonObject2.getString("key");
					message = jsonObject2.getString("message");
				}
			}
			JSONObject user = jsonObject.getJSONObject("user");
			loginId = user.getString("");
			user.getString("username");

		} catch (Exception e1) {
			// Reached when the reply is not an object, or lacks error, user or a field inside
			// them. The reply is then re-read as an array; if that also fails, message is reset.
			try {
				jsonArray = new JSONArray(result);
				int len = jsonArray.length();
				if (len > 0) {
					for (int i = 0; i < 1; i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						message = jsonObject2.getString("message");
					}
				}
			} catch (Exception e) {
				message = "";
				e.printStackTrace();
			}
		} finally {
			MyApplication.showToast(message);

			// Only the exact not-activated text sends code 4 with loginId (onLoginFailure in
			// LoginHandler). Every other outcome sends code 7 (onFailure).
			if ("用户没有激活".equals(message)) {
				Message msg = handler.obtainMessage();
				msg.obj = loginId;
				msg.what = 4;
				handler.sendMessage(msg);
			} else
				handler.sendEmptyMessage(7);
		}
	}

	/**
	 * 使用校验码登录接口
	 *
	 * @param phoneNumber
	 *            手机号或邮箱
	 * @param checkCode
	 *            检验码
	 *
	 */

	public void loginWithCheckCode(String phoneNumber, String checkCode, LoginHandler listener) {
		postCheckCodeLogin(phoneNumber, checkCode, listener);
	}

	protected void postCheckCodeLogin(String phoneNumber, String checkCode, Handler listener) {
		// The public wrapper always passes a LoginHandler. The exception can only fire when
		// subclass or same-package code calls this with another Handler.
		if (listener instanceof LoginHandler) {
			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("username", phoneNumber));
			nvps.add(new BasicNameValuePair("checkcode", checkCode));
			nvps.add(new BasicNameValuePair("ismock", "0"));

			client.send(0, ApiUrls.checkUsernameUrl, nvps, new CodeCallback(this,listener));
		} else {
			throw new RuntimeException("handler must instanceof LoginHandler");
		}
	}

	// 帐号密码修改
	public void updatePassword(String userName, String oldPassword, String newPassword, LoginHandler listener) {
		postUpdatePassword(userName, oldPassword, newPassword, listener);
	}

	protected void postUpdatePassword(String userName, String oldPassword, String newPassword, Handler listener) {
		if (listener instanceof LoginHandler) {
			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("user.username", userName));
			nvps.add(new BasicNameValuePair("user.newpassword", newPassword));
			nvps.add(new BasicNameValuePair("user.confirmpassword", newPassword));
			client.send(1, ApiUrls.modifyPasswordUrl, nvps, new TipCallback(this,listener));
		} else {
			throw new RuntimeException("handler must instanceof LoginHandler");
		}
	}

	// 获取参数
	public void fetchParameters(String code, TypedResultHandler<ArrayList<HashMap<String, String>>> listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("code", code));
		postParameters(nvps, listener);
	}

	protected void postParameters(List<NameValuePair> nvps, Handler listener) {
		client.send(0, ApiUrls.apiBaseUrl + "parameters/0", nvps, new SearchResultCallback(this,listener));
	}

	/**
	 * Maps each array entry, in order, to code, value (taken from paramvalue) and remark; remark
	 * is empty when the key is absent.
	 */
	public ArrayList<HashMap<String, String>> parseParameterList(String content) throws JSONException {
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				HashMap<String, String> data = new HashMap<String, String>();
				data.put("code", jsonObject.getString("code"));
				data.put("value", jsonObject.getString("paramvalue"));

				if (jsonObject.has("remark")) {
					data.put("remark", jsonObject.getString("remark"));
				} else {
					data.put("remark", "");
				}
				results.add(data);
			}

		} catch (Exception e) {
			// Reached when content is not an array, or an entry lacks code or paramvalue. A
			// non-array content throws here as a JSONException to the caller, and entries added
			// before the failure stay in results.
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("key", jsonObject.getString("key"));
				map.put("message", jsonObject.getString("message"));
			}
		}
		return results;
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// Cancels the shared client. encryptAndLogin and the callbacks check isCancelled on that
		// same client.
		client.cancel(mayInterruptIfRunning);
	}

	// 获取参数
	public void fetchExtraParameters(String code, TypedResultHandler<ArrayList<HashMap<String, String>>> listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("code", code));
		postExtraParameters(nvps, listener);
	}

	protected void postExtraParameters(List<NameValuePair> nvps, Handler listener) {
		// Same URL and pairs as postParameters; only the callback differs, ListResultCallback
		// instead of SearchResultCallback.
		client.send(0, ApiUrls.apiBaseUrl + "parameters/0", nvps, new ListResultCallback(this,listener));
	}
}
