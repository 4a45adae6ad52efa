/*
 * Serializable description of one supported bank. BindCardResponse.getCardBinInfo matches it to a
 * card by bankCodeEn.
 */
package com.talrinor.wepay.kuang.bankcard;

import java.io.Serializable;

/**
 * 支付平台支持的银行：支持的卡类型、信用卡是否需要有效期与 CVV，以及各卡种的银行协议地址。
 */
public class BankInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The matching key; a bank whose code is null never matches any card.
	 */
	public String bankCodeEn; // 银行英文代码
	public String bankName;
	public String bankLogo; // 银行图标地址
	public boolean supportCredit;
	public boolean supportDebit;
	public boolean creditNeedCvv;
	public boolean creditNeedValid;
	public String creditCardAgreementUrl;
	public String debitCardAgreementUrl;
}
