/*
 * Formats money as plain strings with exactly two decimals, from yuan values or from fen counts.
 */
package com.talrinor.wepay.util;

import java.math.BigDecimal;

/**
 * 金额显示：保留两位小数的元，如 "1234.50"。
 */
public final class AmountFormatter {

	private AmountFormatter() {
	}

	/** 以元为单位的金额 */
	public static String format(BigDecimal amount) {
		// Rounds half up: 1.005 gives "1.01" and 2 gives "2.00".
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 以分为单位的金额，如交易金额 123450 得到 "1234.50" */
	public static String format(long amountInFen) {
		// Scale 2 divides by 100 with no rounding: -5 gives "-0.05".
		return BigDecimal.valueOf(amountInFen, 2).toPlainString();
	}
}
