/*
 * Sends account-maintenance requests: password change, phone verification and profile update. Each
 * public method builds form pairs, and a protected post method sends them through the shared
 * RequestSender. The attached callback (RegisterCallback, SuccessCallback or VerifyCallback)
 * reports to the caller's Handler using AccountHandlerBase helpers. The verify-code and profile
 * posts keep the send result in the inherited future field, and cancel stops the shared client.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.handler.AccountHandlerBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserAccountApi extends AccountHandlerBase {

	RequestSender client = new RequestSender();

	/**
	 * 更改密码
	 *
	 * @param oldPwd
	 * 【旧密码】
	 * @param newPwd
	 * 【新密码，同时作为确认密码】
	 * */

	public void changePassword(String id, String userName, String oldPwd, String newPwd,
			TypedResultHandler<String> listener) {

		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("user.id", id));
		nvps.add(new BasicNameValuePair("user.username", userName));
		nvps.add(new BasicNameValuePair("user.password", oldPwd));
		nvps.add(new BasicNameValuePair("user.newpassword", newPwd));
		// The new password fills both the new and confirm fields, so callers supply it only once.
		nvps.add(new BasicNameValuePair("user.confirmpassword", newPwd));
		postPasswordChange(nvps,listener);
	}
	protected void postPasswordChange(List<NameValuePair> nvps,Handler handler) {
		 client.send(1, ApiUrls.updatePasswordUrl, nvps,new RegisterCallback(this,handler));
	}

	  public void verifyPhone(String number,LoginHandler handler){
		  // The code request goes through a new LoginApi with its own client field. This object's
		  // cancel, which targets only its own client, is not applied to that request.
		  LoginApi api = new LoginApi();
		  api.requestPhoneCode(number,handler);
	  }
	/**
	 * 电话验证
	 */
	public void sendVerifyCode(String code,String number,String id,TypedResultHandler<String> listener){
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("verifycode", code));
		nvps.add(new BasicNameValuePair("phonenum", number));
		nvps.add(new BasicNameValuePair("userid", id));
		postVerifyCode(nvps,listener);
	}

	protected void postVerifyCode(List<NameValuePair> nvps,Handler handler) {
		future = client.send(1,
				ApiUrls.checkPhoneVerifyCodeUrl, nvps, new SuccessCallback(this,handler));
	}

	/**
	 * 修改个人信息
	 * @param user【用户信息】
	 */
	public void updateUserInfo(VipUser user,TypedResultHandler<String> listener) {
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("user.id", user.getUserid()));// name，key一一对应的键值对
		nvps.add(new BasicNameValuePair("user.realname", user.getRealname()));
		nvps.add(new BasicNameValuePair("", user.getIdnum()));
		nvps.add(new BasicNameValuePair("", user.getSex()));
		nvps.add(new BasicNameValuePair("user.username", user.getUsername()));
		nvps.add(new BasicNameValuePair("user.usernickname", user
				.getUsernickname()));
		postUserInfo(nvps,listener);

	}
	protected void postUserInfo(List<NameValuePair> nvps,Handler handler) {
		// VerifyCallback hands the reply to parseJsonObject with codes 3 and 4.
		future = client.send(1,
				ApiUrls.updateUserUrl, nvps, new VerifyCallback(this,handler));
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		client.cancel(mayInterruptIfRunning);
	}
}
