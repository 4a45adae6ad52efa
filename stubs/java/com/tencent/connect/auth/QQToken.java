/*
 * Stand-in for the Tencent QQ open SDK: the app's sign-in token (app id, and the account's openid
 * once signed in).
 */
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String openId;

	QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	void signIn(String openId) {
		this.openId = openId;
	}
}
