/*
 * Drives phone-number registration through a single RequestSender. checkUser fetches RSA key data,
 * and its CheckCallback hands the response to encryptAndRegister, which encrypts the password,
 * Base64-encodes it and posts the register form. register fetches the same key data with a
 * RetryPasswordCallback, and encryptAndRegisterWithActivation posts a form that also carries the
 * SMS code. Results reach the UserMessageHandler view as messages, and JSON array bodies are
 * treated as server error lists. The two form-sending methods stop after a cancel.
 */
package cn.ralledor.phone.user.auth;

import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.RsaUtil;
import cn.ralledor.phone.app.util.Base64Util;
import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.handler.CouponHandlerBase;
import cn.ralledor.phone.user.handler.UserMessageHandler;

import java.security.PublicKey;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册的处理逻辑
 */
public class UserRegistrar extends CouponHandlerBase {
	/**
	 * Receives every result message and sendSuccess call. Callbacks in this package, such as
	 * CheckCallback, read it directly.
	 */
	UserMessageHandler view;

	/**
	 * Created once per instance and shared by every request here. cancel() and the isCancelled
	 * checks act on it.
	 */
	RequestSender client;

	public UserRegistrar(UserMessageHandler messageHandler) {
		this.view = messageHandler;
		client = new RequestSender();
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		client.cancel(mayInterruptIfRunning);
	}

	/**
	 * 获取加密公钥后注册用户
	 * 
	 * @param userName
	 *            输入的用户名，在此为手机号
	 * @param password
	 *            密码
	 * @param clientInfo
	 *            客户端信息
	 */

	public void checkUser(final String userName, final String password,
			final String clientInfo) {

		// The request handle goes into the future field from CouponHandlerBase; only this call and
		// register store their handles there.
		future = client.send(0, ApiUrls.rsaDataUrl, null, new CheckCallback(this,
				userName, password, clientInfo));

	}

	/**
	 * 验证手机验证码
	 * 
	 * @param userName
	 *            用户名，的在此为手机号
	 * @param verifyCode
	 *            验证码
	 */
	public void submitVerifyCode(String userId, final String userName,
			final String verifyCode) {
		ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("userid", userId));
		params1.add(new BasicNameValuePair("username", userName));
		params1.add(new BasicNameValuePair("verifycode", verifyCode));
		// ActivatePhoneCallback handles the reply, and this request's handle is not kept in
		// future.
		client.send(1, ApiUrls.activatePhoneUrl, params1,
				new ActivatePhoneCallback(this));

	}

	/**
	 * 获取短信验证码
	 * 
	 * @param phoneNum
	 */
	public void requestSms(String phoneNum) {
		// The view doubles as the SMS handler, so SmsResponseCallback posts what 5 or 6 to it.
		new SmsSender().sendSms(client, phoneNum, view);
	}

	/**
	 * 用公钥加密密码后注册
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param clientInfo
	 *            客户端信息
	 * @param result
	 *            返回结果
	 */
	void encryptAndRegister(String userName, String password, String clientInfo, String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				// getString throws JSONException for a missing key. A missing module or exponent
				// therefore takes the array-error path, just like a body that is not an object.
				String module = object.getString("module");
				String empoent = object.getString("empoent");
				if (!TextUtils.isEmpty(module)) {
					try {
						PublicKey publicKey = RsaUtil.createPublicKey(module,
								empoent);
						byte[] pwdEcode = RsaUtil.encrypt(publicKey,
								password.getBytes());
						String newPwd = Base64Util.encode(pwdEcode);
						// Registration proceeds when either the encoded password is non-empty or
						// the key was built. A failed key build or encryption throws into the
						// catch and falls through to finishWithError.
						if (!TextUtils.isEmpty(newPwd) || publicKey != null) {
							registerUser(userName, newPwd, clientInfo);
							// Returning here keeps finishWithError from also running after the
							// form is sent.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				handleArrayError(result);
				return;
			}
		}
		// Reached for an empty response, an empty module, or any exception from key creation or
		// encryption.
		finishWithError();
	}

	public void register(String userId, String userName, String verifyCode,
			String password) {
		future = client.send(0, ApiUrls.rsaDataUrl, null, new RetryPasswordCallback(
				this, userId, userName, verifyCode, password));

	}

	/**
	 * 用公钥加密密码后带验证码注册
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param activecheck
	 *            验证码
	 * @param clientInfo
	 *            客户端信息
	 * @param result
	 *            返回结果
	 */
	final void encryptAndRegisterWithActivation(String userName, String password, String activecheck,
			String clientInfo, String result) {
		// Same key handling as encryptAndRegister; only the final request differs, carrying
		// activecheck as well.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				String module = object.getString("module");
				String empoent = object.getString("empoent");
				if (!TextUtils.isEmpty(module)) {
					try {
						PublicKey publicKey = RsaUtil.createPublicKey(module,
								empoent);
						byte[] pwdEcode = RsaUtil.encrypt(publicKey,
								password.getBytes());
						String newPwd = Base64Util.encode(pwdEcode);
						if (!TextUtils.isEmpty(newPwd) || publicKey != null) {

							registerWithActivation(userName, newPwd,
									activecheck, clientInfo);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				handleArrayError(result);
				return;
			}
		}

		finishWithError();
	}

	/**
	 * 发送注册请求
	 * 
	 * @param email
	 *            用户名，在此为手机号
	 * @param pwd
	 *            密码
	 * @param clientInfo
	 *            客户端信息
	 */
	private void registerUser(String email, String pwd, String clientInfo) {
		// A cancel issued while the key was being fetched stops the form from being sent.
		if (!client.isCancelled()) {
			StatusListener callback = new RegisterUserCallback(this);
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			// The phone number fills both username and phonenum, and the encrypted password fills
			// both password and confirmpassword.
			params.add(new BasicNameValuePair("user.username", email));
			params.add(new BasicNameValuePair("user.password", pwd));
			params.add(new BasicNameValuePair("user.confirmpassword", pwd));
			params.add(new BasicNameValuePair("user.phonenum", email));// 手机
			params.add(new BasicNameValuePair("user.email", ""));// 邮箱
			params.add(new BasicNameValuePair("clientinfo", clientInfo));// 客户端信息
			params.add(new BasicNameValuePair("user.realname", ""));// 真实姓名
			client.send(1, ApiUrls.registerUrl, params, callback);
		}
	}

	/**
	 * 发送手机号码和验证码进行注册
	 * 
	 * @param phone
	 *            手机号
	 * @param pwd
	 *            密码
	 * @param activecheck
	 *            验证码
	 * @param clientInfo
	 *            客户端信息
	 */
	private void registerWithActivation(String phone, String pwd,
			String activecheck, String clientInfo) {
		if (!client.isCancelled()) {
			// ProgressCallback rather than RegisterUserCallback handles this reply.
			StatusListener callback = new ProgressCallback(this);
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user.username", phone));
			params.add(new BasicNameValuePair("user.password", pwd));
			params.add(new BasicNameValuePair("user.confirmpassword", pwd));
			params.add(new BasicNameValuePair("user.phonenum", phone));// 手机
			params.add(new BasicNameValuePair("user.email", ""));
			params.add(new BasicNameValuePair("user.activecheck", activecheck));// 短信验证码
			params.add(new BasicNameValuePair("clientinfo", clientInfo));// 客户端信息
			// Unlike registerUser, realname is sent as default here.
			params.add(new BasicNameValuePair("user.realname", "default"));// 真实姓名
			client.send(1, ApiUrls.registerUrl, params, callback);
		}
	}

	/**
	 * 处理注册结果
	 * 
	 * @param result
	 *            返回的接口结果
	 */
	final void handleRegisterResult(String result) {
		try {
			// A body that is not a JSON object, or lacks one of the keys parseUser reads, is shown
			// as an error list instead.
			parseUser(result);
		} catch (JSONException e) {
			showErrorMessage(result);
		}
		// Runs after either branch, so the view gets this call on success and error alike.
		sendSuccess(view, "");
	}

	/**
	 * 显示错误信息
	 * 
	 * @param result
	 */
	private void showErrorMessage(String result) {
		String info = "";
		try {
			JSONArray jsonArray = new JSONArray(result);
			// Each readable item overwrites info, so the toast shows the last message; items that
			// fail to read are skipped. For example, items with messages A and B toast B.
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject item = jsonArray.getJSONObject(i);
					info = item.getString("message");
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		// After a cancel the toast is suppressed.
		if (!client.isCancelled()) {
			MyApplication.showToast(info);
		}
	}

	/**
	 * 解析用户名信息
	 * 
	 * @param result
	 * @throws org.json.JSONException
	 */
	private void parseUser(String result) throws JSONException {
		JSONObject obj = new JSONObject(result);
		// A missing username, email or phonenum key throws JSONException, which
		// handleRegisterResult turns into an error toast.
		String username = obj.getString("username");
		String email = obj.getString("email");
		String phonenum = obj.getString("phonenum");
		String userid = obj.getString("");
		VipUser mUser = new VipUser();
		// The view receives this message as what 3, carrying a VipUser with the user id set and
		// activecheck null.
		Message message = view.obtainMessage();
		mUser.setUserid(userid);
		mUser.setActivecheck(null);
		message.obj = mUser;
		message.what = 3;
		view.sendMessage(message);
	}

	/**
	 * 处理验证错误信息
	 * 
	 * @param result
	 *            返回的接口结果
	 */
	private void handleArrayError(String result) {
		// Called before parsing, so the view gets it even when the array cannot be read.
		sendSuccess(view, "");
		try {
			JSONArray jsonArray = new JSONArray(result);
			String info = "";
			// Only the first item's message is shown. An empty array throws on index 0 and lands
			// in the catch.
			for (int i = 0; i < 1; i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				info = item.getString("message");
			}
			MyApplication.showToast(info);
			view.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
			MyApplication.showToast("");
			// Both branches end by sending what 4 to the view.
			view.sendEmptyMessage(4);
		}
	}

	/**
	 * 处理错误信息
	 */
	private void finishWithError() {
		// showDefaultMessage is inherited from CouponHandlerBase because this class does not
		// declare it.
		sendSuccess(view, "");
		showDefaultMessage();
	}
}
