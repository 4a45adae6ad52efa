/*
 * Static format checks for payment form fields, all built on isDigits, which rejects null, empty
 * text, lengths outside the range and any character that is not an ASCII digit. Bank card numbers
 * add a Luhn check, and 18-character ID numbers add a weighted check code.
 */
package com.talrinor.wepay.util;

import android.text.TextUtils;

/**
 * 输入格式校验：验证码、支付密码、手机号、银行卡号、有效期、CVV 和身份证号。
 */
public final class CheckCodeValidator {

	/** 验证码和支付密码的长度 */
	private static final int CODE_LENGTH = 6;

	private CheckCodeValidator() {
	}

	private static boolean isDigits(String text, int minLength, int maxLength) {
		if (TextUtils.isEmpty(text) || text.length() < minLength || text.length() > maxLength) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			// Only '0' to '9' pass; full-width and other Unicode digits fail.
			if (text.charAt(i) < '0' || text.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/** 短信验证码或支付密码：6位数字 */
	public static boolean isValid(String code) {
		return isDigits(code, CODE_LENGTH, CODE_LENGTH);
	}

	/** 新设的支付密码：6位数字，且不能是同一数字或连续的升序、降序数字 */
	public static boolean isValidPayCode(String code) {
		if (!isValid(code)) {
			return false;
		}
		boolean same = true;
		boolean ascending = true;
		boolean descending = true;
		// Each step is the difference between neighbouring digits: "123457" passes because its
		// last step is 2, and "890123" passes because 9 to 0 is a step of -9, not 1.
		for (int i = 1; i < code.length(); i++) {
			int step = code.charAt(i) - code.charAt(i - 1);
			same &= step == 0;
			ascending &= step == 1;
			descending &= step == -1;
		}
		return !same && !ascending && !descending;
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileValid(String mobile) {
		// isDigits runs first, so charAt(0) is never reached with null or empty text.
		return isDigits(mobile, 11, 11) && mobile.charAt(0) == '1';
	}

	/** 银行卡号：13到19位数字，并通过 Luhn 校验 */
	public static boolean isBankCardNumValid(String cardNum) {
		if (!isDigits(cardNum, 13, 19)) {
			return false;
		}
		int sum = 0;
		boolean doubled = false;
		// Walks from the rightmost digit and doubles every second one. For "4111111111111111" the
		// eight undoubled 1s give 8, the seven doubled 1s give 14 and the doubled 4 gives 8, a
		// total of 30, which passes.
		for (int i = cardNum.length() - 1; i >= 0; i--) {
			int digit = cardNum.charAt(i) - '0';
			if (doubled) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubled = !doubled;
		}
		return sum % 10 == 0;
	}

	/** 信用卡有效期：MMYY，月份为01到12 */
	public static boolean isExpiryValid(String valid) {
		if (!isDigits(valid, 4, 4)) {
			return false;
		}
		// Only the month is checked: "1300" fails with month 13, while any two-digit year passes.
		int month = Integer.parseInt(valid.substring(0, 2));
		return month >= 1 && month <= 12;
	}

	/** 信用卡 CVV：3位数字 */
	public static boolean isCvvValid(String cvv) {
		return isDigits(cvv, 3, 3);
	}

	/** 身份证号：15位数字，或18位（最后一位可为X）且校验码正确 */
	public static boolean isIdNumValid(String idNum) {
		// A 15-digit number passes with no check-code test.
		if (isDigits(idNum, 15, 15)) {
			return true;
		}
		if (idNum == null || idNum.length() != 18 || !isDigits(idNum.substring(0, 17), 17, 17)) {
			return false;
		}
		final int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		final char[] checkCodes = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNum.charAt(i) - '0') * weights[i];
		}
		// The remainder picks the expected last character, so a remainder of 2 requires X; a
		// lowercase x is accepted through toUpperCase.
		return Character.toUpperCase(idNum.charAt(17)) == checkCodes[sum % 11];
	}
}
