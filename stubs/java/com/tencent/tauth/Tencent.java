/*
 * Stand-in for the Tencent QQ open SDK: the share entry (an outside share service). A share to
 * Qzone takes the bundle and reports success (onComplete with an empty JSON object) on the main
 * thread; results need no activity-result hand-back, so the two result calls find nothing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		// The bundle goes unread and the listener never gets onCancel or onError, as it can from
		// QQ.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new JSONObject());
			}
		});
	}

	/** Reads a share result handed back through onActivityResult; the stand-in hands none back. */
	public static boolean handleResultData(Intent data, IUiListener listener) {
		return false;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
