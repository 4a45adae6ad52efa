/*
 * Static helpers with no shared state. The phone and email checks simply forward to
 * ValidationUtil, so both classes accept the same input.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.ralledor.phone.app.tool.ValidationUtil;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 账号相关的工具：用户名（手机号/邮箱）校验、中文检查、应用是否安装、
 * 网页地址拼接、下载目录和星期名称。
 */
public class AccountValidator {

	private static final String[] WEEKDAYS = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static boolean isPhoneNumber(String phone) {
		return ValidationUtil.isPhoneNumber(phone);
	}

	public static boolean isValidEmail(String email) {
		return ValidationUtil.isEmail(email);
	}

	/** 是否含有汉字 */
	public static boolean containsChinese(String str) {
		return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
	}

	/** 手机上是否安装了包名为 packageName 的应用 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			// Any installed package returns info; only NameNotFoundException is turned into false.
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 完整的地址（http/https 开头）原样返回，相对地址接在 baseUrl 后面
	 */
	public static String buildUrl(String baseUrl, String url) {
		// A null url comes back as null.
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// Exactly one slash ends up between the parts: "h/a/" with "/b" and "h/a" with "b" both
		// give "h/a/b".
		if (baseUrl.endsWith("/") && url.startsWith("/")) {
			return baseUrl + url.substring(1);
		}
		if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
			return baseUrl + "/" + url;
		}
		return baseUrl + url;
	}

	/** 下载文件存放的目录：应用的外部存储目录，没有外部存储时用内部目录 */
	public static String getStorageDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is not available.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Calendar.DAY_OF_WEEK（1 为星期天 … 7 为星期六）对应的星期名称
	 */
	public static String getWeekdayName(int dayOfWeek) {
		// dayOfWeek must be 1 to 7. 1 gives 星期天, and any other value throws
		// ArrayIndexOutOfBoundsException.
		return WEEKDAYS[dayOfWeek - 1];
	}
}
