/*
 * Keeps one PEM certificate string in a private SharedPreferences file, reached through
 * AppConfig.sAppContext, which must be set before either call.
 */
package com.talrinor.wepay.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrinor.wepay.core.AppConfig;

/**
 * 本地保存的交易组件证书（PEM 文本）
 */
public final class CertificateStore {

	private static final String PREFS = "wepay_certificate";
	private static final String KEY_CERTIFICATE = "certificate";

	private CertificateStore() {
	}

	private static SharedPreferences prefs() {
		return AppConfig.sAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 本地证书，没有时为 null */
	public static String getCertificate() {
		return prefs().getString(KEY_CERTIFICATE, null);
	}

	public static void saveCertificate(String certificate) {
		// commit writes to storage before it returns, unlike an asynchronous apply.
		prefs().edit().putString(KEY_CERTIFICATE, certificate).commit();
	}
}
