/*
 * Stand-in for the WeChat open SDK: makes the link to the WeChat client (sign-in, share and pay
 * services; no WeChat here). The stand-in client counts as installed. Each sendReq answers on
 * the main thread. A sign-in or share answer returns, as from the WeChat client, to the app's
 * <package>.wxapi.WXEntryActivity in front: an intent carrying the answer reaches its
 * onNewIntent, and handleIntent hands the answer to the handler; when that screen is not in
 * front, the answer goes to the context the link was made with, when that context is an
 * IWXAPIEventHandler. A pay answer starts the app's <package>.wxapi.WXPayEntryActivity with an
 * intent carrying it, for its handleIntent:
 * - sign-in (SendAuth.Req): ERR_OK with the auth code named by the system property
 *   coach.wechat.account, or ERR_USER_CANCEL when it is unset;
 * - share (SendMessageToWX.Req): ERR_OK;
 * - pay (PayReq): unpaid, ERR_USER_CANCEL, unless a test called setPaid(true): then ERR_OK, and
 *   the platform's pay notice for the order goes to the request's notify URL (paynotice.PayNotice).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class WXAPIFactory {

	private static volatile boolean paid;
	private static final String ANSWER = "_wxapi_answer";
	/** Answers on their way back to the entry screen, by the number their intent carries. */
	private static final Map<String, BaseResp> answers = new HashMap<String, BaseResp>();
	private static Application watched;
	/** The activity last resumed, while it stays in front. */
	private static Activity front;

	/** Test hook: makes later WeChat payments answer paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * Neither appId nor checkSignature is used here, while the real factory ties the link to the
	 * app id and can check the WeChat client's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		watch();
		return new Client(context);
	}

	/** Follows which activity of the running app is in front, as the WeChat client returns to it. */
	private static synchronized void watch() {
		Application application = ActivityThread.currentApplication();
		if (application == null || application == watched) {
			return;
		}
		watched = application;
		front = null;
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				front = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (front == activity) {
					front = null;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/** Keeps the answer for the intent that carries it to handleIntent; gives that intent's key. */
	private static String keep(BaseResp resp) {
		String key = String.valueOf(System.nanoTime());
		synchronized (answers) {
			answers.put(key, resp);
		}
		return key;
	}

	/** Hands the answer to the entry screen in front through its onNewIntent; false when none is. */
	private static boolean returnToEntry(BaseResp resp) {
		Activity entry = front;
		if (entry == null || entry.isFinishing() || entry.getApplication() != watched
				|| !entry.getClass().getName().equals(entry.getPackageName() + ".wxapi.WXEntryActivity")) {
			return false;
		}
		new Instrumentation().callActivityOnNewIntent(entry, new Intent(entry, entry.getClass()).putExtra(ANSWER, keep(resp)));
		return true;
	}

	private static final class Client implements IWXAPI {
		private final Context context;

		Client(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			// Keeps nothing and always agrees, where the real call registers the app id with the
			// WeChat client.
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			// True even on a device without WeChat, where the real call looks for the installed
			// WeChat app.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			watch();
			final BaseResp resp;
			if (req instanceof SendAuth.Req) {
				String account = System.getProperty("coach.wechat.account", "");
				int code = account.length() > 0 ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
				resp = new SendAuth.Resp(code, req.transaction, account.length() > 0 ? account : null,
						((SendAuth.Req) req).state);
			} else if (req instanceof PayReq) {
				resp = new BaseResp(paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL, req.transaction);
				if (paid) {
					final PayReq pay = (PayReq) req;
					new Thread(new Runnable() {
						@Override
						public void run() {
							paynotice.PayNotice.post(pay.notifyurl, pay.orderno, pay.amount);
						}
					}).start();
				}
			} else {
				resp = new BaseResp(BaseResp.ErrCode.ERR_OK, req.transaction);
			}
			final boolean pay = req instanceof PayReq;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (pay) {
						context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
								.putExtra(ANSWER, keep(resp)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} else if (!returnToEntry(resp) && context instanceof IWXAPIEventHandler) {
						((IWXAPIEventHandler) context).onResp(resp);
					}
				}
			});
			// Always true, where the real call can return false when the request cannot be sent,
			// such as when its arguments fail their check.
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp;
			synchronized (answers) {
				resp = answers.remove(intent.getStringExtra(ANSWER));
			}
			if (resp == null) {
				return false;
			}
			handler.onResp(resp);
			return true;
		}
	}
}
