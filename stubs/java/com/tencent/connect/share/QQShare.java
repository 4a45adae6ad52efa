/*
 * Stand-in for the Tencent QQ open SDK: share to a QQ friend (an outside share service). Takes
 * the bundle and reports success (onComplete with an empty JSON object) on the main thread.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class QQShare {

	public QQShare(Context context, QQToken token) {
	}

	/**
	 * Ignores the bundle and never opens QQ; the SDK launches QQ's share screen instead.
	 */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new JSONObject());
			}
		});
	}
}
