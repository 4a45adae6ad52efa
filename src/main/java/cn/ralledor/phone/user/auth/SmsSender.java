/*
 * Posts the phone number as phonenum to the verify-code URL through the caller's RequestSender. An
 * SmsResponseCallback reports the outcome to the given handler.
 */
package cn.ralledor.phone.user.auth;

import android.os.Handler;

import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.api.RequestSender;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取验证码
 */
public class SmsSender {

	public void sendSms(RequestSender client, String phoneNum,
			Handler hd) {
		ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("phonenum", phoneNum));
		client.send(1, ApiUrls.sendVerifyCodeUrl, params1,
				new SmsResponseCallback(this, hd));
	}

}
