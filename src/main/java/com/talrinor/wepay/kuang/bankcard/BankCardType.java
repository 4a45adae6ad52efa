/*
 * String constants for card types, compared by value through BankCardTypes. The private
 * constructor blocks instances.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 银行卡类型的取值；CREDIT 与 DEBIT 之外，NONE 表示尚未确定卡类型。
 */
public final class BankCardType {
	public static final String NONE = "NONE";
	public static final String CREDIT = "CREDIT";
	public static final String DEBIT = "DEBIT";

	private BankCardType() {
	}
}
