/*
 * Stand-in for the Weibo SDK: makes the link to the Weibo client (an outside share service; no
 * Weibo here). The stand-in client counts as installed, at API level 10351. Each share takes the
 * request and answers success (code 0) on the main thread to the context the link was made
 * with, when that context is a com.sina.weibo.sdk.api.a.h.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class r {

	public static i a(Context context, String appKey) {
		return new Client(context);
	}

	private static final class Client implements i {
		private final Context context;

		Client(Context context) {
			this.context = context;
		}

		@Override
		public boolean a() {
			return true;
		}

		@Override
		public boolean b() {
			return true;
		}

		@Override
		public int c() {
			return 10351;
		}

		@Override
		public boolean d() {
			return true;
		}

		@Override
		public boolean a(l request) {
			return answer(request.a);
		}

		@Override
		public boolean a(j request) {
			return answer(request.a);
		}

		/** Answers come straight to the handler, so no intent carries one. */
		@Override
		public boolean a(Intent intent, h handler) {
			return false;
		}

		private boolean answer(final String transaction) {
			if (context instanceof h) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						((h) context).a(new e(transaction, 0));
					}
				});
			}
			return true;
		}
	}
}
