/*
 * Checks an 18-character resident ID in three steps: the format regex, then the embedded birth
 * date, then the weighted check digit. The first step that fails returns false.
 */
package cn.ralledor.phone.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（GB 11643-1999）：18位，前17位数字，出生日期有效，
 * 末位校验码按 ISO 7064 MOD 11-2 计算（0-9 或 X）。
 */
public class IdCardValidator {

	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和模11后对应的校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验18位身份证号码，末位的 x 不区分大小写
	 */
	public static boolean isValid(String idCard) {
		// This also rejects 15-digit numbers. Passing it guarantees that the fixed offsets used
		// below are in range.
		if (idCard == null || !idCard.matches("^\\d{17}[0-9xX]$")) {
			return false;
		}
		if (!isValidBirthday(idCard.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X or x.
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
	}

	/**
	 * 出生日期（yyyyMMdd）须是真实日期，不早于1900年，不晚于今天
	 */
	private static boolean isValidBirthday(String birthday) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// over into March.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			return Integer.parseInt(birthday.substring(0, 4)) >= 1900 && !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
