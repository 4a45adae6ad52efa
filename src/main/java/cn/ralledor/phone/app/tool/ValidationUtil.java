/*
 * Stateless checks built on regular expressions. The identity-number checks share
 * getAgeFromIdCard, which both checks the embedded birth date and computes the age.
 */
package cn.ralledor.phone.app.tool;

import cn.ralledor.phone.app.util.IdCardValidator;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱、姓名（汉字/英文）、身份证号码、空格与特殊字符。
 * 参数为 null 时按不满足处理。
 */
public class ValidationUtil {

	/** 大陆手机号：1开头的11位数字，第二位3-9 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** 字母、数字、汉字、空白以外的字符都算特殊字符 */
	private static final Pattern SPECIAL = Pattern.compile("[^A-Za-z0-9\\u4e00-\\u9fa5\\s]");

	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** 是否含有空白字符 */
	public static boolean containsSpace(String str) {
		return str != null && Pattern.compile("\\s").matcher(str).find();
	}

	public static boolean containsDigit(String str) {
		return str != null && Pattern.compile("\\d").matcher(str).find();
	}

	public static boolean containsSpecialChar(String str) {
		// Uses SPECIAL, so an underscore or full-width punctuation counts as special.
		return str != null && SPECIAL.matcher(str).find();
	}

	/** 是否全是英文字母 */
	public static boolean isLetters(String str) {
		return str != null && str.matches("^[A-Za-z]+$");
	}

	/** 是否全是汉字 */
	public static boolean isChinese(String str) {
		return str != null && str.matches("^[\\u4e00-\\u9fa5]+$");
	}

	/** 是否全是数字 */
	public static boolean isDigits(String str) {
		return str != null && str.matches("^\\d+$");
	}

	/**
	 * 身份证号码：18位按校验码校验，15位（旧号码）校验出生日期
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard != null && idCard.length() == 15) {
			// A 15-digit number is accepted when its birth date exists and is not in the future;
			// it has no check digit to test.
			return getAgeFromIdCard(idCard) >= 0;
		}
		return IdCardValidator.isValid(idCard);
	}

	/**
	 * 由身份证号码中的出生日期算出周岁，号码或日期不对时返回 -1
	 */
	public static int getAgeFromIdCard(String idCard) {
		String birthday;
		if (idCard != null && idCard.matches("^\\d{17}[0-9xX]$")) {
			// Characters 7 to 14 are yyyyMMdd. A 15-digit number stores only yyMMdd, so "19" is
			// put in front of the year.
			birthday = idCard.substring(6, 14);
		} else if (idCard != null && idCard.matches("^\\d{15}$")) {
			birthday = "19" + idCard.substring(6, 12);
		} else {
			return -1;
		}
		int year = Integer.parseInt(birthday.substring(0, 4));
		int month = Integer.parseInt(birthday.substring(4, 6));
		int day = Integer.parseInt(birthday.substring(6, 8));
		Calendar birth = Calendar.getInstance();
		// Non-lenient, so a date such as month 13 or February 30 makes getTimeInMillis throw
		// instead of rolling over.
		birth.setLenient(false);
		birth.clear();
		birth.set(year, month - 1, day);
		Calendar now = Calendar.getInstance();
		try {
			if (birth.getTimeInMillis() > now.getTimeInMillis()) {
				return -1;
			}
		} catch (IllegalArgumentException e) {// 日期不存在
			return -1;
		}
		int age = now.get(Calendar.YEAR) - year;
		// Subtracts one if this year's birthday is still ahead. Someone born in month 6 on day 15,
		// checked on month 6 day 14 of the 24th year after, gets 23.
		if (now.get(Calendar.MONTH) + 1 < month
				|| (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return age;
	}
}
