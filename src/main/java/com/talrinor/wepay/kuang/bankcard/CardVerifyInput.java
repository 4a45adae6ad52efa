/*
 * Serializable holder for what the user types at pay confirmation. Fields the chosen check does
 * not use stay null.
 */
package com.talrinor.wepay.kuang.bankcard;

import java.io.Serializable;

/**
 * 支付确认时用户输入的校验信息：短信验证码或支付密码，以及银行要求时的生日。
 */
public class CardVerifyInput implements Serializable {
	private static final long serialVersionUID = 1L;

	public String checkcode; // 短信验证码
	public String payPwd; // 支付密码
	public String birthday; // 生日（4位）
}
