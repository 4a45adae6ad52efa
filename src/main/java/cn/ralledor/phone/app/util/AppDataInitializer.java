/*
 * Each step is a static call taking a Context; initImages and initCache do nothing.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.api.PrefsStore;

import com.baidu.android.pushservice.PushManager;

/**
 * 应用数据的初始化，见 MyApplication.initAppData
 */
public class AppDataInitializer {

	/** 打开用户信息存储 */
	public static void initPrefs(Context context) {
		MyApplication.initUserStore();
	}

	/** 未捕获的异常交给 CrashHandler 记录 */
	public static void initCrash(Context context) {
		// Replaces the default handler for every thread in the process, not just the caller's.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context));
	}

	/** 图片由 BitmapLoader 按需加载并缓存在内存里，这里无需准备 */
	public static void initImages(Context context) {
	}

	/** 数据表由 TableDao 在第一次使用时建立，这里无需准备 */
	public static void initCache(Context context) {
	}

	/** 推送开关（"onOroff"，默认开）打开时恢复推送 */
	public static void initPush(Context context) {
		PrefsStore store = PrefsStore.getInstance(context);
		// Push resumes only when store.b() is true and the switch is on; a switch that was never
		// saved counts as on.
		if (store.b() && store.getBoolean("onOroff", true)) {
			PushManager.resumeWork(context);
		}
	}
}
