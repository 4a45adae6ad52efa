/*
 * String helpers that treat the literal text null like a missing value, compare nullable strings,
 * format prices to two decimals and compare dotted version strings.
 */
package cn.ralledor.phone.app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {

	public static boolean isNullOrEmpty(String src) {

		// The match is case-insensitive, so NULL and Null also count as empty.
		return TextUtils.isEmpty(src) || "null".equalsIgnoreCase(src);
	}
	
	public static boolean isEqual(String src,String dest){
		// True when both are null or the same instance; a null src with a non-null dest gives
		// false.
		if(src == dest)
			return true;
		if(src != null && src.equals(dest))
			return true;
		
		return false;
	}

	public static String nullToEmpty(String originValue) {
		// Unlike isNullOrEmpty, only the exact lower-case null is blanked; NULL is returned
		// unchanged.
		return originValue == null || "null".equals(originValue) ? "" : originValue;
	}


	/**
	 * 返回格式化好的价格 ，保留两位数
	 */
	public static String formatPrice(String price) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Null or unparseable input falls back to 0 and gives 0.00; 3.456 becomes 3.46, with the
		// decimal separator taken from the default locale.
		double num = 0;
		try {
			num = Double.parseDouble(price);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return df.format(num);
	}

	/**
	 * Compares versions part by part, numerically where the parts are numbers, so "1.10" sorts
	 * after "1.9"; a missing part counts as 0.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// A missing part counts as 0, so 1.2 against 1.2.0 compares 0 with 0 in the third
			// position and returns 0.
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				// If either part is not a number, the parts are compared as text, so 1.0b against
				// 1.0a returns a positive value.
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}
