/*
 * Turns the QQ profile response into a server login. It reads the nickname and gender and maps the
 * gender text to a numeric code. It then passes the openid, code and nickname, with the fragment's
 * handler, to loginServer.bindWeChatAccount.
 */
package cn.ralledor.phone.user.view;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralledor.phone.app.tool.MessageUtil;

class QqUserInfoListener implements IUiListener {
	final LoginFragment fragment;
	QqUserInfoListener(LoginFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onCancel() {
		MessageUtil.showToast(fragment.activity, "onCancel");
	}
	@Override
	public void onComplete(Object data) {
		JSONObject json=(JSONObject) data;
		String gender = null;
		String nickname = null;
		try {
			nickname=(String) json.get("nickname");
			gender = (String) json.get("gender");
			// gender codes for the server: 1 male, 0 female, -1 unknown
			if(TextUtils.isEmpty(gender)){
				gender="-1";
			}else if("男".equals(gender)){
				gender="1";
			}else if("女".equals(gender)){
				gender="0";
			}
			// This call sits inside the try, so a missing nickname or gender key skips the server
			// call entirely.
			fragment.loginServer.bindWeChatAccount(fragment.qqopenid,gender,nickname,fragment.handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onError(UiError error) {
		// Errors are shown as a dialog that joins the SDK's message and detail text.
		MessageUtil.showDialog(fragment.activity, "errorMsg:" + error.errorMessage + "errorDetail:" + error.errorDetail, "onError");
	}
}
