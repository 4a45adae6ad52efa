/*
 * Holds the festival service codes and relative endpoint paths as public static, non-final
 * Strings, so any code can reassign them at runtime.
 */
package cn.ralledor.phone.coach.festicity.config;

import cn.ralledor.phone.coach.common.ApiUrls;

/**
 * 常量类
 */
public class FestivityConstants {
	public static String serviceCodeA = "027";
	public static String serviceCodeB = "028";
	public static String serviceCodeC = "026";
	public static String serviceCodeD = "033";
	public static String serviceCodeE = "051";

	/**
	 * The version suffix is appended once, when the class initializes; rotatePageUrl gets none.
	 */
	public static String isActiveEffectiveUrl = "isactiveeffective"
			+ ApiUrls.versionSuffix;

	public static String queryCouponUrl = "querycoupon" + ApiUrls.versionSuffix;
	public static String rotatePageUrl = "public/www/rotate/rotate.html";
	// 抽奖接口
	public static String lotteryUrl = "lottery" + ApiUrls.versionSuffix;
}
