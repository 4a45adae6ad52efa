/*
 * Static checks that compare a card type string with the BankCardType constants.
 */
package com.talrinor.wepay.kuang.bankcard;

/**
 * 银行卡类型判断
 */
public final class BankCardTypes {

	private BankCardTypes() {
	}

	/** 是否信用卡 */
	public static boolean isCreditCard(String bankCardType) {
		// The constant comes first, so a null type returns false instead of throwing.
		return BankCardType.CREDIT.equals(bankCardType);
	}

	/** 是否储蓄卡 */
	public static boolean isDebitCard(String bankCardType) {
		return BankCardType.DEBIT.equals(bankCardType);
	}
}
